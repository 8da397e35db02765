/*
 * Wraps the backoffice PLU endpoints of a Retrofit service. Each read is offered either as a
 * Future run on the shared backoffice executor or through a callback, and writes are sent with
 * enqueue. Bulk reads go through paging helpers that request 1000 records per call (100 for
 * supplements) and stop at a short page or a 404. Those helpers return null on any other status or
 * exception, and callers turn that null into a failure. The Application is kept only to reach the
 * local database, whose PLU and EAN tables SyncLocalDatabase replaces with a fresh paged download.
 */
package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.PluService;
import com.zalvador.pos.dataservices.backoffice.models.Plu;
import com.zalvador.pos.dataservices.backoffice.models.PluImageResponse;
import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.BaseDao;
import com.zalvador.pos.localdata.models.EanNumber;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.utilities.Mapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PluRepo implements IBackofficeRepo<Plu> {

    /**
     * Created once per repository from the shared Retrofit instance; every network call in this
     * class goes through it.
     */
    private final PluService service;
    private final Application application;

    public PluRepo(Application application) {
        this.application = application;
        this.service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance().create(PluService.class);
    }

    /**
     * Runs the unfiltered paged download on the shared executor. A null from the pager becomes an
     * exception, so Future.get throws an ExecutionException instead of returning null.
     */
    @Override
    public Future<List<Plu>> GetAll(int token) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            List<Plu> returnList = getAllAsync(token, null);
            if(returnList != null){
                return returnList;
            } else {
                throw new Exception("Unable to get plus");
            }
        });
    }

    /**
     * Reads the total from the X-Total-Count header. At or below 1000 records it falls back to the
     * plain paged download; above that it splits the download into two ranges, fetched by separate
     * tasks into one list. Each half's records are appended when that half finishes, so the halves
     * can land in either order.
     */
    public Future<List<Plu>> GetAll(int token, boolean d) {
        List<Plu> returnList = Collections.synchronizedList(new ArrayList<>());
        // One-element array so the lambda can write the count, since captured locals must be
        // effectively final.
        final int[] totalCount = {0};
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            try {
                // The full list call is made here only for its header; its body is not used.
                Response<List<Plu>> countResponse = service.getAll(token).execute();
                String countStr = countResponse.headers().get("X-Total-Count");

                int number = 0;

                // A missing or blank header leaves the total at 0, which takes the small-catalogue
                // path below.
                if (countStr != null && !countStr.trim().equals("")) {
                    number = Integer.valueOf(countStr);
                }

                totalCount[0] = number;
                if(totalCount[0] <= 1000){
                    List<Plu> returnListPlus = getAllAsync(token, null);
                    if(returnListPlus != null){
                        return returnListPlus;
                    } else {
                        throw new Exception("Unable to get plus");
                    }
                } else {
                    // Large catalogues are fetched as two halves in parallel
                    int from = 0;
                    // Integer division rounds down before Math.round sees the value, so the split
                    // point is half the total rounded down to a thousand. For 2500 records, 2500/2
                    // = 1250 and 1250/1000 = 1, giving ranges 0 to 1000 and 1000 to 2500. For
                    // 1500, 750/1000 = 0, so the first range is empty and the second fetches
                    // everything.
                    int to = Math.round(totalCount[0]/2 / 1000) * 1000;
                    Future<Boolean> firstHalf = RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            List<Plu> list = getFormToAsync(token, from, to);
                            if(list != null){
                                // Both tasks add to the same list, which is why it is wrapped with
                                // Collections.synchronizedList.
                                returnList.addAll(list);
                                return true;
                            }
                            return false;
                        }
                    });
                    // The second range starts exactly where the first ends and runs to the header
                    // total.
                    int secondFrom = to;
                    int secondTo = totalCount[0];

                    Future<Boolean> secondHalf = RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            List<Plu> list = getFormToAsync(token, secondFrom, secondTo);
                            if(list != null){
                                returnList.addAll(list);
                                return true;
                            }
                            return false;
                        }
                    });

                    // Polls once a second until both halves finish. A half that returned false
                    // fails the whole fetch with an exception.
                    while (!firstHalf.isDone() || !secondHalf.isDone()){
                        Thread.sleep(1000);
                    }

                    // get() returns at once here since both tasks are done, and it rethrows any
                    // exception a half threw, which the catch below turns into the generic
                    // failure.
                    if(!firstHalf.get() || !secondHalf.get()){
                        throw new Exception("Unable to get plus");
                    }

                return returnList;
                }
            } catch (Exception ex){
                ex.printStackTrace();
                throw new Exception("Unable to get plus");
            }
        });
    }

    @Override
    public void GetAll(int token, CollectionOfDataCallback<Plu> callback) {
        service.getAll(token).enqueue(new Callback<List<Plu>>() {
            @Override
            public void onResponse(Call<List<Plu>> call, Response<List<Plu>> response) {
                if(response.code() == 200){
                    callback.onSuccess(response.body());
                } else if(response.code() == 404){
                    callback.onSuccess(new ArrayList<Plu>());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<Plu>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Looks up a single PLU by its Random key. Unlike the list call, a 404 is reported as a
     * failure.
     */
    public void GetItem(int token, String random, SingleItemOfDataCallback<Plu> callback) {
        service.getItem(token, random).enqueue(new Callback<Plu>() {
            @Override
            public void onResponse(Call<Plu> call, Response<Plu> response) {
                if(response.code() == 200){
                    callback.onSuccess(response.body());
                } else if(response.code() == 404){
                    callback.onFailure(new Exception("Item not found in cloud!!"));
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Plu> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Same status handling as GetItem, against the full-item endpoint.
     */
    public void GetFullItem(int token, String random, SingleItemOfDataCallback<Plu> callback) {
        service.getFullItem(token, random).enqueue(new Callback<Plu>() {
            @Override
            public void onResponse(Call<Plu> call, Response<Plu> response) {
                if(response.code() == 200){
                    callback.onSuccess(response.body());
                } else if(response.code() == 404){
                    callback.onFailure(new Exception("Item not found in cloud!!"));
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Plu> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Runs on a new thread, so the callback is not called on the caller's thread. Failures from
     * getAllAsync are reported through onFailure.
     */
    public void GetAllPlusAndSupplements(int token, CollectionOfDataCallback<Plu> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Uses the unfiltered pager, the same one GetAll uses.
                    List<Plu> returnList = getAllAsync(token, null);
                    if(returnList == null){
                        callback.onFailure(new Exception("Unable to get plus"));
                        return;
                    }
                    callback.onSuccess(returnList);
                } catch (Exception ex){
                    callback.onFailure(ex);
                }
            }
        }).start();
    }

    /**
     * Same paging as the full fetch but filtered by department; a failed fetch is reported
     * through onFailure.
     */
    public void GetAllByDepartment(int token, String department, CollectionOfDataCallback<Plu> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // A non-null department switches the pager to the department endpoint while
                    // keeping 1000-record pages.
                    List<Plu> returnList = getAllAsync(token, department);
                    if(returnList == null){
                        callback.onFailure(new Exception("Unable to get plus"));
                        return;
                    }
                    callback.onSuccess(returnList);
                } catch (Exception ex){
                    callback.onFailure(ex);
                }
            }
        }).start();
    }

    /**
     * Supplements are paged 100 at a time; a failed fetch is reported through onFailure.
     */
    public void GetAllSupplements(int token, CollectionOfDataCallback<Plu> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    List<Plu> returnList = getAllSupplementsAsync(token);
                    if(returnList == null){
                        callback.onFailure(new Exception("Unable to get plus"));
                        return;
                    }
                    callback.onSuccess(returnList);
                } catch (Exception ex){
                    callback.onFailure(ex);
                }
            }
        }).start();
    }

    @Override
    public void Post(int token, Plu request, SingleItemOfDataCallback<Plu> callback) {
        service.post(token, request).enqueue(new Callback<Plu>() {
            @Override
            public void onResponse(Call<Plu> call, Response<Plu> response) {
                if(response.code() == 200){
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Plu> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Posts to the full-item endpoint, which returns no body, so success is reported as true.
     */
    public void PostFull(int token, Plu request, SingleItemOfDataCallback<Boolean> callback){
        service.postFull(token, request).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(response.code() == 200){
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

    public void PostImage(int token, File image, SingleItemOfDataCallback<PluImageResponse> callback) {
    }

    /**
     * Builds the multipart part on the caller's thread, then uploads on the shared executor. A
     * non-200 status makes Future.get throw an ExecutionException with the code.
     */
    public Future<List<PluImageResponse>> PostImage(int token, File imageFile){
            RequestBody requestFile =
                    RequestBody.create(
                            MediaType.parse("image/*"),
                            imageFile
                    );

            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("", imageFile.getName(), requestFile);

            return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
                Response<List<PluImageResponse>> imageReponse = service.postImage(token, body).execute();
                if(imageReponse.code() != 200){
                    throw new Exception("Unable to handle the request, response code" + imageReponse.code());
                } else
                {
                    return imageReponse.body();
                }
            });
    }

    /**
     * Pages from offset from while the last page was full and the collected count plus from is
     * still below to. A 404 ends the range with what was gathered, while other statuses or
     * exceptions give null. Example: with from 1000, to 2500 and 2500 records on the server, pages
     * at 1000 and 2000 return 1000 and then 500 records, and the short page stops the loop with
     * 1500 collected.
     */
    public List<Plu> getFormToAsync(int token, int from, int to){
        try {
            ArrayList<Plu> plus = new ArrayList<>();
            int pointerFrom = from;
            int pageSize = 1000;

            while (pageSize == 1000 && plus.size() + from < to) {
                Response<List<Plu>> response = service.getPage(token, pointerFrom, pageSize).execute();

                if(response.code() == 404){
                    return plus;
                }

                if(response.code() == 200){
                    pageSize = response.body().size();
                    // The offset advances by the requested size, not the count returned; a shorter
                    // page ends the loop anyway.
                    pointerFrom += 1000;
                    plus.addAll(response.body());
                } else {
                    return null;
                }
            }

            return plus;
        } catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Pages from offset 0 in steps of 1000 until a page holds fewer than 1000 records. A catalogue
     * of exactly 3000 therefore makes a fourth request, which ends the loop whether it returns an
     * empty 200 or a 404. Any other status or an exception returns null, which callers map to a
     * failure.
     */
    public List<Plu> getAllAsync(int token, String departmentId){
        try {
            ArrayList<Plu> plus = new ArrayList<>();
            int pointer = 0;
            int pageSize = 1000;

            while (pageSize == 1000) {
                Call<List<Plu>> call = null;
                if(departmentId == null) {
                    call = service.getPage(token, pointer, pageSize);
                } else {
                    call = service.getPageByDepartment(token, departmentId, pointer, pageSize);
                }
                Response<List<Plu>> response = call.execute();

                if(response.code() == 404){
                    return plus;
                }

                if(response.code() == 200){
                    // A null body on a 200 throws here and is caught below, giving null.
                    pageSize = response.body().size();
                    pointer += 1000;
                    plus.addAll(response.body());
                } else {
                    return null;
                }
            }

            return plus;
        } catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same paging rule as getAllAsync, with 100-record pages against the supplements-only
     * endpoint.
     */
    public List<Plu> getAllSupplementsAsync(int token){
        try {
            ArrayList<Plu> plus = new ArrayList<>();
            int pointer = 0;
            int pageSize = 100;

            while (pageSize == 100) {
                Call<List<Plu>> call = service.getPageOnlySupplements(token, pointer, pageSize);
                Response<List<Plu>> response = call.execute();

                if(response.code() == 404){
                    return plus;
                }

                if(response.code() == 200){
                    pageSize = response.body().size();
                    pointer += 100;
                    plus.addAll(response.body());
                } else {
                    return null;
                }
            }

            return plus;
        } catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Uses its own single-thread executor per call, shut down when the call ends. Items are saved
     * one by one, so a failure leaves earlier items already saved while the future returns false.
     */
    public Future<Boolean> ApplyCondimentGroupsOnAnother(int token, Plu fromPlu, List<Plu> toPlus){
        ExecutorService executor = Executors.newFixedThreadPool(1);
        return executor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try {

                    // Copies all eight condiment group fields of fromPlu onto each target and
                    // saves it with postFull. Targets are changed in memory before their save, so
                    // an item whose save fails still holds the new groups locally.
                    for(Plu plu : toPlus){
                        plu.CondimentGroup1 = fromPlu.CondimentGroup1;
                        plu.CondimentGroup2 = fromPlu.CondimentGroup2;
                        plu.CondimentGroup3 = fromPlu.CondimentGroup3;
                        plu.CondimentGroup4 = fromPlu.CondimentGroup4;
                        plu.CondimentGroup5 = fromPlu.CondimentGroup5;
                        plu.CondimentGroup6 = fromPlu.CondimentGroup6;
                        plu.CondimentGroup7 = fromPlu.CondimentGroup7;
                        plu.CondimentGroup8 = fromPlu.CondimentGroup8;

                        Response<Void> callResponse =  service.postFull(token, plu).execute();
                        if(callResponse.code() != 200){
                            throw new Exception("Unable to save Plu on cloud!!");
                        }
                    }

                    return true;
                } catch (Exception ex){
                    // Any exception, including a non-200 save, becomes false, and the loop stops
                    // at the first failing item.
                    return false;
                } finally {
                    // Shutting down from inside the task lets it finish and frees the thread; this
                    // executor receives no other task.
                    executor.shutdown();
                }
            }
        });
    }

    /**
     * Replaces the local PLU and EAN tables with a fresh download for the configured branch, whose
     * Id is passed as the token. Returns false only if an exception escapes; a failed download
     * returns true and leaves the tables as they were.
     */
    public Boolean SyncLocalDatabase(){
        AppDatabase database = AppDatabase.getInstance(this.application.getApplicationContext());
        BaseDao<com.zalvador.pos.localdata.models.Plu> pluDao = database.plus();
        BaseDao<EanNumber> eanNumberDao = database.eanNumbers();

        try {
            
            // The cast holds because getAllAsync builds an ArrayList.
            ArrayList<Plu> itemsFromApi = (ArrayList<Plu>)getAllAsync(ConfigurationManager.getConfig().getBranch().Id, null);
            
            if(itemsFromApi == null){
                return true;    
            }
            
            ArrayList<com.zalvador.pos.localdata.models.Plu> localEntities = new ArrayList<>();
            ArrayList<EanNumber> localEanNumbers = new ArrayList<>();
            for (Plu item: itemsFromApi) {
                com.zalvador.pos.localdata.models.Plu localEntity = null;
                try {
                    localEntity = new com.zalvador.pos.localdata.models.Plu();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Mapper.copy(item, localEntity);
                localEntities.add(localEntity);
                // Each EAN string becomes its own row keyed by the item's Random, so an item with
                // three EANs adds three rows.
                if(item.EanNumbers != null && item.EanNumbers.length > 0) {
                    for (String eanNumber: item.EanNumbers) {
                        EanNumber localEanNumber = new EanNumber();
                        localEanNumber.Random = item.Random;
                        localEanNumber.Number = eanNumber;
                        localEanNumbers.add(localEanNumber);
                    }
                }
            }



            // Both tables are cleared only after every item has been mapped, so an exception while
            // mapping leaves the old data in place.
            pluDao.deleteAll(com.zalvador.pos.localdata.models.Plu.class.getName());
            eanNumberDao.deleteAll(EanNumber.class.getName());

            // Insert is skipped for an empty download, which leaves the tables empty.
            if(localEntities.size() > 0) {
                pluDao.insertAll(localEntities.toArray(new com.zalvador.pos.localdata.models.Plu[localEntities.size()]));
            }
            
            if(localEanNumbers.size() > 0){
                eanNumberDao.insertAll(localEanNumbers.toArray(new EanNumber[localEanNumbers.size()]));
            }

            return true;

        } catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }
}
