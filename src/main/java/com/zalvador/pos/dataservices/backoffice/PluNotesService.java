/*
 * Retrofit calls for a branch's PLU notes: the full list, one note by its string id, and creating
 * a note.
 */
package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.PluNote;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PluNotesService {
    //Get all PLU notes
    @GET("/v2/{branchId}/plunotes")
    Call<List<PluNote>> getAll(@Path("branchId") int branchId);

    /**
     * The {random} segment is filled with pluNoteId and URL-encoded; the reply is a single
     * PluNote, not a list.
     */
    @GET("/v2/{branchId}/plunotes/{random}")
    Call<PluNote> getItem(@Path("branchId") int branchId, @Path("random") String pluNoteId);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/plunotes")
    Call<PluNote> post(@Path("branchId") int branchId, @Body PluNote pluNote);
}
