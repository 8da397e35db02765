/*
 * Retrofit calls for a branch's PLUs, read and written through two path families: plus/apos, with
 * deleted items included, and plain plus. The file also covers the branch's EAN number list and
 * PLU image uploads. Paged reads take skip and take, and every path starts with the numeric
 * branchId.
 */
package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.EanNumber;
import com.zalvador.pos.dataservices.backoffice.models.Plu;
import com.zalvador.pos.dataservices.backoffice.models.PluImageResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PluService {
    //Get all PLUs
    @GET("/v2/{branchId}/plus/apos?includeDeleted=true")
    Call<List<Plu>> getAll(@Path("branchId") int branchId);

    /**
     * Like getAll, with skip and take appended after includeDeleted=true; skip 100 and take 50
     * asks for items 101 to 150.
     */
    @GET("/v2/{branchId}/plus/apos?includeDeleted=true")
    Call<List<Plu>> getPage(@Path("branchId") int branchId, @Query("skip") int skip, @Query("take") int take);

    /**
     * The fixed ismodifier=true filter is combined with paging; unlike getPage, it does not ask
     * for deleted items.
     */
    @GET("/v2/{branchId}/plus?ismodifier=true")
    Call<List<Plu>> getPageOnlySupplements(@Path("branchId") int branchId, @Query("skip") int skip, @Query("take") int take);

    /**
     * The department goes into the path as a string id, not as an int like branchId, and is
     * URL-encoded by Retrofit.
     */
    @GET("/v2/{branchId}/departments/{department}/plus")
    Call<List<Plu>> getPageByDepartment(@Path("branchId") int branchId, @Path("department") String departmentId, @Query("skip") int skip, @Query("take") int take);

    /**
     * Reads one PLU from the plus/apos path, with deleted items included, so a deleted PLU can
     * still be fetched by id.
     */
    @GET("/v2/{branchId}/plus/apos/{random}?includeDeleted=true")
    Call<Plu> getItem(@Path("branchId") int branchId, @Path("random") String pluId);

    /**
     * Reads the same id from the plain plus path, the same family that postFull writes to.
     */
    @GET("/v2/{branchId}/plus/{random}")
    Call<Plu> getFullItem(@Path("branchId") int branchId, @Path("random") String pluId);

    /**
     * Lists the EAN numbers of the whole branch, not those of a single PLU.
     */
    @GET("/v2/{branchId}/plueannumbers")
    Call<List<EanNumber>> getEAN(@Path("branchId") int branchId);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/plueannumbers")
    Call<EanNumber> postEAN(@Path("branchId") int branchId, @Body EanNumber eanNumber);

    /**
     * Posting to plus/apos returns the created Plu decoded from the reply.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/plus/apos")
    Call<Plu> post(@Path("branchId") int branchId, @Body Plu plu);

    /**
     * Posting to plain plus returns Call<Void>, so only the HTTP status tells success, and no
     * created item comes back.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/plus")
    Call<Void> postFull(@Path("branchId") int branchId, @Body Plu plu);

    /**
     * Same multipart rule as the branch picture upload: the part must carry its own form-data
     * name. This one goes to plu-images instead of pos-pictures.
     */
    @Multipart
    @POST("/v2/{branchId}/plu-images")
    Call<List<PluImageResponse>> postImage(@Path("branchId") int branchId, @Part MultipartBody.Part image );
}
