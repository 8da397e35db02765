/*
 * Talks to the back office over Retrofit about branches: it lists them, keeping only entries with
 * IsAndroidPos set, posts a branch rebuilt as a BranchOfficePostRequest, and uploads an image for
 * a branch. Methods either enqueue the call and report through the given callback, or return a
 * Future that runs the blocking execute() on the shared backofficeExecutor. The Retrofit service
 * is built once in the constructor and reused by every method. Only HTTP 200 counts as success,
 * except that GetAll also treats 404 as an empty list.
 */
package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import com.zalvador.pos.dataservices.backoffice.BranchService;
import com.zalvador.pos.dataservices.backoffice.models.Branch;
import com.zalvador.pos.dataservices.backoffice.models.BranchOfficePostRequest;
import com.zalvador.pos.dataservices.backoffice.models.PluImageResponse;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BranchRepo implements IBackofficeRepo<Branch> {
    private final BranchService service;
    private final Application application;

    public BranchRepo(Application application) {
        this.application = application;
        // The service proxy is created once per repo instance from the shared back office Retrofit
        // instance, and every method below goes through it.
        service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance().create(BranchService.class);
    }

    /// <summary>
    /// Gets all the Android POS branches for the BackOffice.
    /// </summary>
    /// <param name="callback">The data callback when handling the data request. Will return a List of
    /// Backoffice Branch objects</param>
    public void getAll(CollectionOfDataCallback<Branch> callback) {
        // Unlike both GetAll forms, a 404 gets no special handling here: any code other than 200
        // reaches onFailure.
        service.getAll().enqueue(new Callback<List<Branch>>() {
            @Override
            public void onResponse(Call<List<Branch>> call, Response<List<Branch>> response) {
                // Retrofit calls onResponse for every HTTP reply, error codes included, so the
                // status must be checked here; transport and conversion errors arrive in onFailure
                // instead.
                if (response.code() == 200) {
                    List<Branch> result = new ArrayList<>();
                    // A 200 with no body still yields an empty list, never null.
                    if (response.body() != null) {
                        for (Branch branch : response.body()) {
                            // Branches without IsAndroidPos are dropped; e.g. a reply of three
                            // branches with one flagged gives a one-element list.
                            if (branch.IsAndroidPos)
                                result.add(branch);
                        }
                    }
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<Branch>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public Future<List<Branch>> GetAll(int branchId) {
        // The blocking call runs on backofficeExecutor rather than the caller's thread; a thrown
        // exception reaches the caller wrapped in an ExecutionException from Future.get().
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            // service.getAll() takes no branch, so branchId has no effect and the same full list
            // is fetched for any value.
            Response<List<Branch>> response = service.getAll().execute();
            if (response.code() == 200) {
                List<Branch> result = new ArrayList<>();
                if (response.body() != null) {
                    for (Branch branch : response.body()) {
                        if (branch.IsAndroidPos)
                            result.add(branch);
                    }
                }
                return result;
            } else if (response.code() == 404) {
                // A 404 is read as no branches and completes the Future with an empty list instead
                // of throwing.
                return new ArrayList<>();
            } else {
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

    @Override
    public void GetAll(int branchId, CollectionOfDataCallback<Branch> callback) {
        // Same filtering as the Future form, and here too a 404 reports success with an empty
        // list.
        service.getAll().enqueue(new Callback<List<Branch>>() {
            @Override
            public void onResponse(Call<List<Branch>> call, Response<List<Branch>> response) {
                if (response.code() == 200) {
                    List<Branch> result = new ArrayList<>();
                    if (response.body() != null) {
                        for (Branch branch : response.body()) {
                            if (branch.IsAndroidPos)
                                result.add(branch);
                        }
                    }
                    callback.onSuccess(result);
                } else if (response.code() == 404) {
                    callback.onSuccess(new ArrayList<>());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<Branch>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }


    /// <summary>
    /// Post a creation/editing of a branch
    /// </summary>
    /// <param name="request">Branch object to be POST'ed</param>
    /// <param name="callback">The data callback when handling the data request. Will return the
    /// Backoffice Branch object</param>
    @Override
    public void Post(int branchId, Branch request, SingleItemOfDataCallback<Branch> callback)

    {
        // The request is rebuilt field by field rather than sending the Branch itself; the same
        // mapping is repeated in both post overloads below, so a new field has to be added in all
        // three places.
        BranchOfficePostRequest bRequest = new BranchOfficePostRequest();

        // An Id of 0 goes out as null and any other Id unchanged, e.g. Id 0 is sent as null, Id 12
        // as 12.
        if (request.Id == 0)
            bRequest.Id = null;
        else bRequest.Id = request.Id;

        bRequest.Name = request.Name;
        bRequest.LocationInfo = request.LocationInfo;
        // IsAndroidPos is forced to true whatever the input holds, so a branch posted here passes
        // the IsAndroidPos filter applied by the list reads above.
        bRequest.IsAndroidPos = true;
        bRequest.IsOnline = request.IsOnline;
        bRequest.ContactName = request.ContactName;
        bRequest.CompanyName = request.CompanyName;
        bRequest.Address = request.Address;
        bRequest.City = request.City;
        bRequest.PostalCode = request.PostalCode;
        bRequest.Country = request.Country;
        bRequest.Phone = request.Phone;
        bRequest.MobilePhone = request.MobilePhone;
        bRequest.WebSiteUrl = request.WebSiteUrl;
        bRequest.CocNumber = request.CocNumber;
        bRequest.Email = request.Email;

        service.post(bRequest).enqueue(new Callback<Branch>() {
            @Override
            public void onResponse(Call<Branch> call, Response<Branch> response) {
                // Only 200 is success; every other code, other 2xx codes included, is turned into
                // an exception for onFailure.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Branch> call, Throwable t) {
                callback.onFailure(t);
            }
        });

    }

    /**
     * Same request mapping as Post, but the callback only receives true on a 200 and the branch
     * returned by the server is not passed on.
     */
    public void post(Branch request, SingleItemOfDataCallback<Boolean> callback)

    {
        BranchOfficePostRequest bRequest = new BranchOfficePostRequest();

        if (request.Id == 0)
            bRequest.Id = null;
        else bRequest.Id = request.Id;

        bRequest.Name = request.Name;
        bRequest.LocationInfo = request.LocationInfo;
        bRequest.IsAndroidPos = true;
        bRequest.IsOnline = request.IsOnline;
        bRequest.ContactName = request.ContactName;
        bRequest.CompanyName = request.CompanyName;
        bRequest.Address = request.Address;
        bRequest.City = request.City;
        bRequest.PostalCode = request.PostalCode;
        bRequest.Country = request.Country;
        bRequest.Phone = request.Phone;
        bRequest.MobilePhone = request.MobilePhone;
        bRequest.WebSiteUrl = request.WebSiteUrl;
        bRequest.CocNumber = request.CocNumber;
        bRequest.Email = request.Email;

        service.post(bRequest).enqueue(new Callback<Branch>() {
            @Override
            public void onResponse(Call<Branch> call, Response<Branch> response) {
                if (response.code() == 200) {
                    callback.onSuccess(true);
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Branch> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Future form of the boolean post: the request is built on the caller's thread before
     * submission, and only the network call runs on backofficeExecutor.
     */
    public Future<Boolean> post(Branch request) {
        BranchOfficePostRequest bRequest = new BranchOfficePostRequest();

        if (request.Id == 0)
            bRequest.Id = null;
        else bRequest.Id = request.Id;

        bRequest.Name = request.Name;
        bRequest.LocationInfo = request.LocationInfo;
        bRequest.IsAndroidPos = true;
        bRequest.IsOnline = request.IsOnline;
        bRequest.ContactName = request.ContactName;
        bRequest.CompanyName = request.CompanyName;
        bRequest.Address = request.Address;
        bRequest.City = request.City;
        bRequest.PostalCode = request.PostalCode;
        bRequest.Country = request.Country;
        bRequest.Phone = request.Phone;
        bRequest.MobilePhone = request.MobilePhone;
        bRequest.WebSiteUrl = request.WebSiteUrl;
        bRequest.CocNumber = request.CocNumber;
        bRequest.Email = request.Email;

        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<Branch> response = service.post(bRequest).execute();
            if (response.code() == 200) {
                return true;
            } else {
                // A non-200 code throws, so the Future either yields true or fails with an
                // ExecutionException from get(); it never yields false.
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }


    /**
     * Uploads one file as a multipart part for the given branch and hands back the reply's
     * PluImageResponse list through the Future.
     */
    public Future<List<PluImageResponse>> PostImage(int branchId, File image) {
        // Both request parts are built before submission, so only the blocking upload runs on
        // backofficeExecutor.
        final RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), image);
        final MultipartBody.Part imageToSend = MultipartBody.Part.createFormData("", image.getName(), requestFile);
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<List<PluImageResponse>> response = service.postImage(branchId, imageToSend).execute();
            // A 200 returns the body as is; any other code throws and surfaces as an
            // ExecutionException from get().
            if (response.code() == 200) {
                return response.body();
            } else {
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

}
