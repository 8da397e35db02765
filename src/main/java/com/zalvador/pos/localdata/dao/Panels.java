/*
 * Declares the data access operations for Panel rows on top of BaseDao<Panel>: blocking and
 * observed reads of all panels, lookups by number, by targetContainer plus linkId, or by
 * system-default name with or without targetContainer, a Department list query and a delete.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.Panel;

import java.util.List;

abstract public class Panels extends BaseDao<Panel> {

    abstract public List<Panel> getAll();

    @Override
    abstract public LiveData<List<Panel>> getAllObserve();

    abstract public List<Department> getNewDepartments(String groupRandom, int targetContainer);

    abstract public Panel findById(int number);

    abstract public Panel findByRelatedId(int targetContainer ,String linkId);

    abstract public Panel findBySystemDefault(String systemDefaultName);

    abstract public Panel findBySystemDefault(String systemDefaultName, int targetContainer);

    abstract public void DeleteObsoletedDepartmentPanels(String name, int visible);

}
