/*
 * Room entity for one floor-plan area, stored in the "area" table and keyed by a UUID. Dimension's
 * fields are flattened into the same row with a "Dimension" column prefix. Tables is kept out of
 * storage and has to be filled by other code. DIFF_CALLBACK lets a RecyclerView diff match rows by
 * Id. It decides whether a row changed through equals, which compares Id, Name, background image
 * and colour, and the disabled flag.
 */
package com.zalvador.pos.localdata.models.floorplan;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.zalvador.pos.dataservices.inzziionline.models.floorplan.Dimension;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

@Entity(tableName = "area")
@Keep
public class Area {
    @NonNull
    @PrimaryKey
    public UUID Id;
    public String Name;
    public long BranchofficeId;
    @Embedded(prefix = "Dimension")
    public Dimension Dimension;
    /**
     * Room ignores this field, so an Area read from the database has Tables null until some code
     * assigns it.
     */
    @Ignore
    public List<Table> Tables;
    public int ServiceWarning1;
    public int ServiceWarning2;
    public String BackgroundImage;
    public String BackgroundColor;
    public boolean IsDisabled;

    @NonNull
    @Override
    public String toString() {
        return Name;
    }

    /**
     * A change only in Dimension, the two service warnings or Tables leaves areContentsTheSame
     * true, because equals does not look at those fields.
     */
    public static DiffUtil.ItemCallback<Area> DIFF_CALLBACK = new DiffUtil.ItemCallback<Area>() {
        @Override
        public boolean areItemsTheSame(@NonNull Area oldItem, @NonNull Area newItem) {
            return oldItem.Id.equals(newItem.Id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Area oldItem, @NonNull Area newItem) {
            return oldItem.equals(newItem);
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        } else {
            Area other = (Area) obj;

            // Name, BackgroundImage and BackgroundColor may be null, so they are compared
            // null-safely.
            if (!this.Id.equals(other.Id)) return  false;
            if (!Objects.equals(this.Name, other.Name)) return false;
            if (!Objects.equals(this.BackgroundImage, other.BackgroundImage)) return false;
            if (!Objects.equals(this.BackgroundColor, other.BackgroundColor)) return false;
            if (this.IsDisabled != other.IsDisabled) return false;

            return true;
        }
    }
}
