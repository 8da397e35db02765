/*
 * Loads a login's customer records from an accounting service, through a proxy built from the
 * online Retrofit instance. The blocking variants run the request on the shared back-office
 * executor and return a Future, while the callback variant enqueues the request. In all of them a
 * 200 reply gives its body, a 404 means no customers and becomes an empty list, and any other code
 * is an error. GetAllWithPagination pulls pages of 500 customers one after another in a single
 * executor task and joins them, so its Future completes only after the last page has been read.
 */
package com.zalvador.pos.repository.inzziionline;

import android.app.Application;

import com.zalvador.pos.dataservices.inzziionline.AccountingService;
import com.zalvador.pos.dataservices.inzziionline.models.AccountingCustomer;
import com.zalvador.pos.networking.RetrofitSeldatecOnlineClientInstance;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.backoffice.IBackofficeRepo;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountingRepo implements IBackofficeRepo<AccountingCustomer> {
    private final Application application;
    private final AccountingService service;
    public AccountingRepo(Application app) {
        application = app;
        service = RetrofitSeldatecOnlineClientInstance.getRetrofitInstance().create(AccountingService.class);
    }

    @Override
    public Future<List<AccountingCustomer>> GetAll(int loginId) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
                var response = service.getAllCustomers(loginId).execute();
                if (response.code() == 200){
                    return response.body();
                }else if(response.code() == 404){
                    return new ArrayList<AccountingCustomer>();
                }else
                    throw new Exception("Unable to handle the request, response code"+response.code());
            });

    }

    @Override
    public void GetAll(int loginId, CollectionOfDataCallback<AccountingCustomer> callback) {
        service.getAllCustomers(loginId).enqueue(new Callback<List<AccountingCustomer>>() {
            @Override
            public void onResponse(Call<List<AccountingCustomer>> call, Response<List<AccountingCustomer>> response) {
                if(response.code() == 200){
                    callback.onSuccess(response.body());
                }else if(response.code() == 404){
                    callback.onSuccess(new ArrayList<AccountingCustomer>());
                }else
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));

            }

            @Override
            public void onFailure(Call<List<AccountingCustomer>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void Post(int loginId, AccountingCustomer item, SingleItemOfDataCallback<AccountingCustomer> callback) {

    }

    /**
     * Fetches a single page. GetAllWithPagination starts counting from page 1, and pageSize is
     * sent to the server unchanged.
     */
    public Future<List<AccountingCustomer>> GetPage(int loginId, int pageNumber, int pageSize){
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            var response = service.getPage(loginId,pageNumber,pageSize).execute();
            if (response.code() == 200){
                return response.body();
            }else if(response.code() == 404){
                return new ArrayList<AccountingCustomer>();
            }else
                throw new Exception("Unable to handle the request, response code"+response.code());
        });
    }
    /**
     * All pages are requested in order inside one executor task, so a large customer list keeps
     * one executor thread busy for the whole loop.
     */
    public Future<List<AccountingCustomer>> GetAllWithPagination(int loginId){
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            List<AccountingCustomer> customerList = new ArrayList<>();
            try {
                int pageNumber = 1;
                int pageSize = 500;
                var call = service.getPage(loginId, pageNumber, pageSize);
                var response = call.execute();
                // A 404 first page (no customers) leaves the list empty, which is below the page
                // size and returns empty; any other non-200 code fails, as in GetPage.
                if(response.code() == 200) {
                    customerList.addAll(response.body());
                }else if(response.code() != 404)
                    throw new Exception("Unable to handle the request, response code"+response.code());
                var collectionSize = customerList.size();
                // A first page shorter than 500 means everything fit in one request, so no second
                // call is made. For example, 320 customers return after a single call.
                if(collectionSize < pageSize){
                    return customerList;
                }
                // keep fetching while pages come back full
                var hasMore = collectionSize == 500;
                pageNumber = 2;
                // Example: 1200 customers come back as pages of 500, 500 and 200. The page of 200
                // sets hasMore to false, and the loop ends holding all 1200. With exactly 1000
                // customers a third call is still made, and it must return a short page or a 404
                // to stop the loop.
                while (hasMore) {
                    var secondPull = service.getPage(loginId, pageNumber, pageSize);
                    var secondResponse = secondPull.execute();
                    // A 404 later page (no more customers) ends the list; any other non-200 code
                    // fails, as on the first page.
                    if (secondResponse.code() == 404)
                        break;
                    else if (secondResponse.code() != 200)
                        throw new Exception("Unable to handle the request, response code"+secondResponse.code());
                    collectionSize = secondResponse.body().size();
                    // pageNumber advances only after a page succeeds, so each page is requested
                    // once.
                    pageNumber++;
                    customerList.addAll(secondResponse.body());
                    hasMore = collectionSize == 500;
                }
                return customerList;
            }catch (Exception exception){
                // Any failure, including the non-200 exceptions thrown above, is printed and
                // replaced by a new Exception with a fixed message. Callers of get() therefore see
                // neither the status code nor the original cause.
                exception.printStackTrace();
                throw new Exception("Unable to get plus");
            }
        });

    }
}
