/*
 * Room DAO for the Key table, whose rows place a group, department or PLU at a Position on a
 * panel. RelatedType tells them apart, with 0 paired with Group, 1 with Department and 2 with Plu
 * in these queries. Besides BaseDao's writes, it reads keys, prunes keys past a position whose
 * target row no longer exists, and lists the groups, departments and PLUs that have no key below a
 * given position.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.Group;
import com.zalvador.pos.localdata.models.Key;
import com.zalvador.pos.localdata.models.Plu;

import java.util.List;

@Dao
public abstract class Keys extends BaseDao<Key> {
    @Override
    @Query("SELECT * FROM `Key` ORDER BY Position")
    public abstract LiveData<List<Key>> getAllObserve();

    @Query("SELECT * FROM `Key`")
    abstract List<Key> getAll();

    /**
     * Over a panel with no keys, MAX yields NULL rather than a real position.
     */
    @Query("SELECT Max(Position) FROM `Key` Where PanelId = :panel")
    public abstract int getMaxPosition(int panel);

    @Query("SELECT * FROM `key` WHERE PanelId = :panel AND RelatedType = :relatedType")
    public abstract List<Key> getPanelKeysByRelatedType(int panel, int relatedType);

    @Query("SELECT * FROM `key` WHERE RelatedType = :type")
    public abstract List<Key> getByType(int type);

    @Query("SELECT * FROM `Key` WHERE RelatedId = :relatedId AND PanelId = :panel")
    public abstract Key findByRelatedId(int panel, String relatedId);

    /**
     * Prunes only group keys past the given position, and only those whose RelatedId no longer
     * appears in Group; keys at or before the position are kept.
     */
    @Query("DELETE FROM `Key` WHERE PanelId = :panel AND RelatedType = 0 AND Position > :position AND RelatedId NOT IN (SELECT Id FROM `Group`)")
    public abstract void DeleteObsoletedGroupKeys(int panel, int position);

    @Query("DELETE FROM `Key` WHERE PanelId = :panel AND RelatedType = 1 AND Position > :position AND RelatedId NOT IN (SELECT Id FROM `Department`)")
    public abstract void DeleteObsoletedDepartmentKeys(int panel, int position);

    /**
     * Unlike the delete below, this returns every PLU key past the position, whether or not its
     * PLU still exists.
     */
    @Query("SELECT * FROM `Key` WHERE PanelId = :panel AND RelatedType = 2 AND Position > :position")
    public abstract List<Key> getObsoletedPluKeys(int panel, int position);

    @Query("DELETE FROM `Key` WHERE PanelId = :panel AND RelatedType = 2 AND Position > :position AND RelatedId NOT IN (SELECT Id FROM `Plu`)")
    public abstract void DeleteObsoletedPluKeys(int panel, int position);

    /**
     * Excludes groups already keyed below newXPosition on the panel. For example, with keys at
     * positions 0 to 4 and newXPosition 3, a group keyed only at position 4 is listed again,
     * provided its Visible matches isVisible.
     */
    @Query("SELECT * FROM `Group` WHERE id NOT IN (SELECT RelatedId FROM `Key` WHERE PanelId = :panel AND RelatedType = 0 AND Position < :newXPosition) And [Visible] = :isVisible ORDER BY NAME")
    public abstract List<Group> getNewGroups(int panel, int newXPosition, boolean isVisible);

    /**
     * Uses the same exclusion as getNewGroups with RelatedType 1, but with no visibility filter.
     */
    @Query("SELECT * FROM `Department` WHERE id NOT IN (SELECT RelatedId FROM `Key` WHERE PanelId = :panel AND RelatedType = 1 AND Position < :newXPosition) ORDER BY NAME")
    public abstract List<Department> getNewDepartments(int panel, int newXPosition, String relatedId);

    @Query("SELECT * FROM `Plu` WHERE id NOT IN (SELECT RelatedId FROM `Key` WHERE PanelId = :panel AND RelatedType = 2 AND Position < :newXPosition) ORDER BY NAME")
    public abstract List<Plu> getNewPlus(int panel, int newXPosition);

    /**
     * The inner join keeps only PLUs that do have a KeyExtended entry on the panel below the
     * position, the reverse of getNewPlus's exclusion.
     */
    @Query("SELECT * FROM `Plu` INNER JOIN `KeyExtended` on `Plu`.[Id] = `KeyExtended`.[RelatedId] WHERE `KeyExtended`.[PanelId] = :panel AND `KeyExtended`.[RelatedType] = 2 AND `KeyExtended`.[Position] < :newXPosition ORDER BY `Plu`.[Name]")
    public abstract List<Plu> getNewFavoritePlus(int panel, int newXPosition);

    /**
     * A PLU matches when its Name contains the text regardless of case, its Id starts with the
     * text, or its Barcodes contain the text; for example, "12" matches Id "123".
     */
    @Query("SELECT * FROM `Plu` WHERE LOWER([Name]) LIKE LOWER('%' || :text || '%') OR [Id] LIKE :text || '%' OR [Barcodes] LIKE '%' || :text || '%' ORDER BY [Name]")
    public abstract List<Plu> getNewPlusByDepartment(int panel, int newXPosition, String text);

    @Query("SELECT * FROM `Key` WHERE RelatedType = :type And (RelatedId = :relatedId) And [PanelId] = 8 LIMIT 1")
    public abstract Key getFavoriteKeyInPanel(int panel, int type, String relatedId);

    /**
     * Returns null when the panel has no key at that position.
     */
    @Query("SELECT * FROM `Key` WHERE [PanelId] = :panelId And [Position] = :position Limit 1")
    public abstract Key findByPosition(int panelId, int position);
}
