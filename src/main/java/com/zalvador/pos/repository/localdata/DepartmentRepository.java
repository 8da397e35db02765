/*
 * Binds the base repository to the department DAO; all reads and writes of departments go through
 * the inherited methods.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import com.zalvador.pos.localdata.models.Department;

public class DepartmentRepository extends BaseRepository<Department>  {
    public DepartmentRepository(Application application) {
        super(Department.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.departments();
    }
}
