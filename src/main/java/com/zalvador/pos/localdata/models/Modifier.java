/*
 * Stores one modifier in Room with a single indexed Department string and a list of department
 * numbers kept as JSON text in DepartmentsJson. getDepartments and setDepartments convert that
 * list with Gson, and DIFF_CALLBACK uses Random for identity and equals for content changes.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

@Entity(indices = {@Index(value="Random", unique = true),@Index(value = "Department")})
public class Modifier {
    @PrimaryKey(autoGenerate = false)
    @NonNull
    public String Random;
    // Its getter and setter read and write DepartmentsJson rather than this field.
    @ColumnInfo(typeAffinity = ColumnInfo.TEXT)
    private List<Integer> Departments;
    public String DepartmentsJson;
    public String Department;
    public String Name;
    public String ImageUrl;
    public String ImageUrlDetail;
    public boolean IsDeleted;

    public static DiffUtil.ItemCallback<Modifier> DIFF_CALLBACK = new DiffUtil.ItemCallback<Modifier>() {
        @Override
        public boolean areItemsTheSame(Modifier oldItem, Modifier newItem) {
            return oldItem.Random.equals(newItem.Random);
        }

        @Override
        public boolean areContentsTheSame(Modifier oldItem, Modifier newItem) {
            return oldItem.equals(newItem);
        }
    };

    // Parses DepartmentsJson into a new list on each call. For example, "[1,3]" gives [1, 3]. A
    // null JSON gives an empty list that cannot be modified. Editing the returned list does not
    // change DepartmentsJson; pass it back through setDepartments.
    public List<Integer> getDepartments() {
        if(DepartmentsJson==null){
            return Collections.emptyList();
        }
        Type type = new TypeToken<List<Integer>>() {}.getType();
        return  new Gson().fromJson(DepartmentsJson, type);
    }

    // Serialises the list to JSON, or stores null for a null list. An empty list is stored as "[]"
    // and reads back as an empty list.
    public void setDepartments(List<Integer> Departments) {
        if(Departments!=null){
            this.DepartmentsJson = new Gson().toJson(Departments) ;
        }
        else{
            this.DepartmentsJson = null;
        }

    }

    @Override
    public String toString() {
        return Name;
    }

    // Only Random, Department, Name and IsDeleted are compared, so a change only to
    // DepartmentsJson or the image URLs is not a content change for DIFF_CALLBACK. A null in any
    // of the three strings on this side throws.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Modifier modifier = (Modifier) o;
        return !(!Random.equals(modifier.Random) ||
                !Department.equals(modifier.Department) ||
                !Name.equals(modifier.Name) ||
                IsDeleted != modifier.IsDeleted);
    }
}
