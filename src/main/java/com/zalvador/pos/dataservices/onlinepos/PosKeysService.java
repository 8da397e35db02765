/*
 * Retrofit endpoints for a three-level key layout: layouts, panels within a layout, and keys
 * within a panel. Each level is read with GET and written by posting JSON that returns the posted
 * type. Deletes address a layout by number, a panel by layout and panel number, and a key by
 * layout, panel and position.
 */
package com.zalvador.pos.dataservices.onlinepos;

import com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.Layout;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PosKeysService {
    @GET("/poskeys")
    Call<List<Layout>> getLayouts();

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/poskeys")
    Call<Layout> postLayout(@Body Layout  layout);

    @DELETE("/poskeys/{number}")
    Call<Void> deleteLayout(@Path("number") int layoutNumber);

    @GET("/poskeys/{layoutNumber}/panels")
    Call<List<Panel>> getPanels(@Path("layoutNumber") int layoutNumber);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/poskeys/{layoutNumber}/panels")
    Call<Panel> postPanel(@Path("layoutNumber") int layoutNumber, @Body Panel panel);

    @DELETE("/poskeys/{layoutNumber}/panels/{number}")
    Call<Void> deletePanel(@Path("layoutNumber") int layoutNumber, @Path("number") int panelNumber);

    /**
     * Returns the keys of the whole layout across all its panels; getKeysByPanel narrows to one
     * panel.
     */
    @GET("/poskeys/{layoutNumber}/keys")
    Call<List<Key>> getKeys(@Path("layoutNumber") int layoutNumber);

    @GET("/poskeys/{layoutNumber}/panels/{panelNumber}/keys")
    Call<List<Key>> getKeysByPanel(@Path("layoutNumber") int layoutNumber, @Path("panelNumber") int panelNumber);

    /**
     * Only the layout number is in the path, unlike key reads and deletes, which also use a panel.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/poskeys/{layoutNumber}/keys")
    Call<Key> postKey(@Path("layoutNumber") int layoutNumber, @Body Key key);

    /**
     * A key is identified by its position within a panel, not by its own id.
     */
    @DELETE("/poskeys/{layoutNumber}/panels/{panelNumber}/keys/{position}")
    Call<Void> deleteKey(@Path("layoutNumber") int layoutNumber, @Path("panelNumber") int panelNumber,
                         @Path("position") int position);
}
