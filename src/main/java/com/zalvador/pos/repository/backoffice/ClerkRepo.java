/*
 * Reads and writes back office clerks for a branch through Retrofit and mirrors the configured
 * branch's clerks into the local database. Methods either enqueue the call and report through a
 * callback, or return a Future that runs the blocking execute() on the shared backofficeExecutor;
 * GetAll, ClockIn and ClockOut have both forms. Only HTTP 200 is success, with 404 turned into an
 * empty list for list reads and into null for a single clerk lookup. SyncLocalDatabase blocks on
 * the caller's thread, so it must not run on the Android main thread.
 */
package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.ClerkService;
import com.zalvador.pos.dataservices.backoffice.models.Clerk;
import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.BaseDao;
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

public class ClerkRepo implements IBackofficeRepo<Clerk> {
    private final Application application;
    private final ClerkService service;

    public ClerkRepo(Application application) {
        this.application = application;
        service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance().create(ClerkService.class);
    }

    @Override
    public Future<List<Clerk>> GetAll(int branchId) {
        // A non-200, non-404 code throws inside the task and reaches the caller as an
        // ExecutionException from Future.get().
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<List<Clerk>> response = service.getAll(branchId).execute();
            if (response.code() == 200) {
                return response.body();
            } else if (response.code() == 404) {
                // A 404 is read as a branch with no clerks rather than an error.
                return new ArrayList<>();
            } else {
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

    @Override
    public void GetAll(int branchId, CollectionOfDataCallback<Clerk> callback) {
        // onResponse fires for every HTTP reply, so the status is checked there; onFailure only
        // carries transport or conversion errors.
        service.getAll(branchId).enqueue(new Callback<List<Clerk>>() {
            @Override
            public void onResponse(Call<List<Clerk>> call, Response<List<Clerk>> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else if (response.code() == 404) {
                    callback.onSuccess(new ArrayList<>());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<Clerk>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void Post(int branchId, Clerk clerk, SingleItemOfDataCallback<Clerk> callback) {
        // Any non-200 code, 404 included, fails here, unlike the list reads.
        service.post(branchId, clerk).enqueue(new Callback<Clerk>() {
            @Override
            public void onResponse(Call<Clerk> call, Response<Clerk> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Clerk> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Looks up one clerk by branch and clerkRandom on backofficeExecutor.
     */
    public Future<Clerk> GetClerk(int branchId, String clerkRandom) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<Clerk> response = service.getClerk(branchId, clerkRandom).execute();
            if (response.code() == 200) {
                return response.body();
            } else if (response.code() == 404) {
                // A 404 completes the Future with null instead of throwing, so callers must
                // null-check the result.
                return null;
            } else {
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

    /**
     * The clock-in reply has no body, so success is just the 200 status reported as true.
     */
    public void ClockIn(int branchId, String clerkRandom, SingleItemOfDataCallback<Boolean> callback) {
        service.clockIn(branchId, clerkRandom).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.code() == 200) {
                    callback.onSuccess(true);
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }


    /**
     * Blocking form of ClockIn; a non-200 code throws instead of returning false, so the Future
     * never yields false.
     */
    public Future<Boolean> ClockIn(int branchId, String clerkRandom) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<Void> response = service.clockIn(branchId, clerkRandom).execute();
            if (response.code() == 200) {
                return true;
            } else {
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

    /**
     * Mirrors ClockIn against the clock-out endpoint with the same 200-only rule.
     */
    public void ClockOut(int branchId, String clerkRandom, SingleItemOfDataCallback<Boolean> callback) {
        service.clockOut(branchId, clerkRandom).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.code() == 200) {
                    callback.onSuccess(true);
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }


    public Future<Boolean> ClockOut(int branchId, String clerkRandom) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<Void> response = service.clockOut(branchId, clerkRandom).execute();
            if (response.code() == 200) {
                return true;
            } else {
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }


    /**
     * Replaces the local clerk rows with the configured branch's remote list and reports whether
     * the sync finished: true for a 404, a null body or a stored list, false for any other status
     * or any exception.
     */
    public Boolean SyncLocalDatabase() {
        BaseDao dao = AppDatabase.getInstance(application.getApplicationContext()).clerks();

        // The branch Id comes from ConfigurationManager, so a branch must be configured before
        // this runs.
        Call<List<Clerk>> request = service.getAll(ConfigurationManager.getConfig().getBranch().Id);
        try {
            Response<List<Clerk>> response = request.execute();
            if (response.code() == 404) return true;
            if (response.code() == 200) {
                ArrayList<Clerk> remotes = (ArrayList<Clerk>) response.body();
                if (remotes == null) return true;
                ArrayList<com.zalvador.pos.localdata.models.Clerk> locals = new ArrayList<>();
                for (Clerk remote : remotes) {
                    com.zalvador.pos.localdata.models.Clerk local = null;
                    try {
                        local = new com.zalvador.pos.localdata.models.Clerk();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Mapper.copy fills each local model from its remote counterpart, and locals
                    // keeps the order of the reply.
                    Mapper.copy(remote, local);
                    locals.add(local);
                }
                // The delete only runs after every remote clerk has been mapped, so an exception
                // during mapping leaves the stored rows as they were.
                dao.deleteAll(com.zalvador.pos.localdata.models.Clerk.class.getName());
                // An empty reply skips insertAll, so only the delete runs.
                if (locals.size() > 0) {
                    dao.insertAll(locals.toArray(new com.zalvador.pos.localdata.models.Clerk[locals.size()]));
                }
                return true;
            }
        } catch (Exception e1) {
            // Network, mapping and database errors all end here, and the method then returns
            // false.
            e1.printStackTrace();
        }
        return false;
    }

}
