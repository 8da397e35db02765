/*
 * Gives the app department data from the backoffice server. GetAll comes either as a Future that
 * pages through the list on the shared backoffice executor or as a callback on one enqueued
 * request, Post sends a single department, and SyncLocalDatabase replaces the local department
 * table with the server's full list. List calls treat a 404 as an empty result.
 */
package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.DepartmentService;
import com.zalvador.pos.dataservices.backoffice.models.Department;
import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.utilities.Mapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepartmentRepo implements IBackofficeRepo<Department> {
    /**
     * Built once from the shared Retrofit client; every request in this class goes through it.
     */
    private final DepartmentService service;
    private final Application application;

    public DepartmentRepo(Application application) {
        this.application = application;
        service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance()
                .create(DepartmentService.class);
    }

    @Override
    public Future<List<Department>> GetAll(int branchId) {
        // Runs the paged fetch on the shared backofficeExecutor, and getAllAsync's exception comes
        // back from Future.get as an ExecutionException.
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> getAllAsync(ConfigurationManager.getConfig().getBranch().Id));
    }

    @Override
    public void GetAll(int branchId, CollectionOfDataCallback<Department> callback) {
        Call<List<Department>> call = service.getAll(branchId);
        call.enqueue(new Callback<List<Department>>() {
            @Override
            public void onResponse(@NonNull Call<List<Department>> call, @NonNull Response<List<Department>> response) {
                // 200 passes the body on and 404 becomes an empty list. Any other status, such as
                // 500, goes to onFailure with the code.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else if (response.code() == 404) {
                    callback.onSuccess(new ArrayList<>());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Department>> call, @NonNull Throwable t) {
                // Network failures such as a timeout are passed on as the original Throwable.
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void Post(int branchId, Department request, SingleItemOfDataCallback<Department> callback) {
        Call<Department> call = service.post(branchId, request);
        call.enqueue(new Callback<Department>() {
            @Override
            public void onResponse(@NonNull Call<Department> call, @NonNull Response<Department> response) {
                // Only 200 is success; 404 and other 2xx codes are reported as failures.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Department> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * call.execute blocks, so run this off the Android main thread. It returns true after a full
     * replace, or when a 404 or a missing body leaves local rows unchanged. It returns false for
     * any other status or any exception.
     */
    public Boolean SyncLocalDatabase(){
        AppDatabase db = AppDatabase.getInstance(this.application.getApplicationContext());
        com.zalvador.pos.localdata.dao.BaseDao baseDao = db.departments();

        Call<List<Department>> call = service.getAll(ConfigurationManager.getConfig().getBranch().Id);
        try {
            Response<List<Department>> response = call.execute();
            if (response.code() == 404) {
                return true;
            } else if (response.code() == 200) {
                ArrayList<Department> remoteObjects = (ArrayList<Department>) response.body();
                if (remoteObjects == null) return true;
                ArrayList<com.zalvador.pos.localdata.models.Department> localObjects = new ArrayList<>();
                // All local rows are built before the table is touched, so a mapping error leaves
                // the stored departments in place.
                for (Department ri : remoteObjects) {
                    com.zalvador.pos.localdata.models.Department localObject = null;
                    try {
                        localObject = new com.zalvador.pos.localdata.models.Department();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Mapper.copy(ri, localObject);
                    localObjects.add(localObject);
                }

                // Clear-then-refill makes the table an exact copy of this response, so departments
                // removed on the server vanish locally.
                baseDao.deleteAll(com.zalvador.pos.localdata.models.Department.class.getName());
                if (localObjects.size() > 0)
                    baseDao.insertAll(localObjects.toArray(new com.zalvador.pos.localdata.models.Department[localObjects.size()]));

                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Pages through service.getPage 1000 items at a time until a page comes back short or the
     * server answers 404. With 1200 departments, two calls return 1000 and 200. With exactly 1000,
     * the second call at skip 1000 returns an empty page or a 404, and that ends the loop.
     */
    public List<Department> getAllAsync(int branchId) throws Exception {
        try {
            ArrayList<Department> result = new ArrayList<>();

            // keep fetching pages while the last one came back full
            int size = 1000;
            int skip = 0;
            final int pageSize = 1000;
            // size starts equal to pageSize, so the first page is always requested.
            while (size == pageSize) {
                Call<List<Department>> call = service.getPage(branchId, skip, pageSize);
                Response<List<Department>> response = call.execute();

                if (response.code() == 200) {
                    size = response.body().size();
                    skip += pageSize;
                    result.addAll(response.body());
                } else if (response.code() == 404) {
                    // A 404 after some full pages keeps what was already read; on the first page
                    // it yields an empty list.
                    size = 0;
                } else {
                    throw new Exception(String.valueOf(response.code()));
                }
            }

            return result;
        } catch (Exception ex) {
            // Status and I/O errors are both rewrapped here. A 503 reads "Unable to handle the
            // request, response code 503", while an I/O error shows its own message instead of a
            // code.
            throw new Exception("Unable to handle the request, response code " + ex.getMessage());
        }
    }
}
