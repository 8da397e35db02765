/*
 * Binds the base repository to the group DAO; all reads and writes of groups go through the
 * inherited methods.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import com.zalvador.pos.localdata.models.Group;

public class GroupRepository extends BaseRepository<Group> {
    public GroupRepository(Application application) {
        super(Group.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.groups();
    }
}
