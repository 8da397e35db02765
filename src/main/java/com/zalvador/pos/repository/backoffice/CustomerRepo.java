/*
 * Gives the app customer data from the backoffice server and keeps a local copy of it. GetAll
 * comes either as a Future running a blocking request on the shared backoffice executor or as a
 * callback on an enqueued Retrofit request, and Post sends one customer. SyncLocalDatabase
 * replaces two local tables together: the customers themselves, and a table with one row per entry
 * of each customer's Numbers array, each row carrying that customer's Random value.
 */
package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.CustomerService;
import com.zalvador.pos.dataservices.backoffice.models.Customer;
import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.models.CustomerNumber;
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

public class CustomerRepo implements IBackofficeRepo<Customer> {
    /**
     * Created once from the shared Retrofit client and used by every method here.
     */
    private final CustomerService service;
    private final Application application;

    public CustomerRepo(Application application) {
        this.application = application;
        service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance()
                .create(CustomerService.class);
    }

    @Override
    public Future<List<Customer>> GetAll(int branchId) {
        // The worker thread does the blocking execute. A status other than 200 or 404 surfaces
        // from Future.get as an ExecutionException.
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Call<List<Customer>> call = service.getAll(branchId);
            Response<List<Customer>> response = call.execute();
            if (response.code() == 200) {
                return response.body();
            } else if (response.code() == 404) {
                return new ArrayList<>();
            } else {
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

    @Override
    public void GetAll(int branchId, CollectionOfDataCallback<Customer> callback) {
        Call<List<Customer>> call = service.getAll(branchId);
        call.enqueue(new Callback<List<Customer>>() {
            @Override
            public void onResponse(@NonNull Call<List<Customer>> call, @NonNull Response<List<Customer>> response) {
                // Only 200 is success. 404 maps to an empty list, and other statuses go to
                // onFailure with the code.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else if (response.code() == 404) {
                    callback.onSuccess(new ArrayList<>());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Customer>> call, @NonNull Throwable t) {
                // Transport failures such as a timeout are handed on unchanged.
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void Post(int branchId, Customer customer, SingleItemOfDataCallback<Customer> callback) {
        Call<Customer> call = service.post(branchId, customer);
        call.enqueue(new Callback<Customer>() {
            @Override
            public void onResponse(@NonNull Call<Customer> call, @NonNull Response<Customer> response) {
                // There is no 404 case here; every status except 200 is reported as a failure.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Customer> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Blocking, so call it off the Android main thread. It returns true after a full replace, or
     * when a 404 or a missing body leaves both tables unchanged. It returns false for any other
     * status or any exception.
     */
    public Boolean SyncLocalDatabase() {
        AppDatabase db = AppDatabase.getInstance(this.application.getApplicationContext());
        com.zalvador.pos.localdata.dao.BaseDao baseDao = db.customers();
        com.zalvador.pos.localdata.dao.BaseDao customerNumberDao = db.customerNumbers();

        Call<List<Customer>> call = service.getAll(ConfigurationManager.getConfig().getBranch().Id);
        try {
            Response<List<Customer>> response = call.execute();
            if (response.code() == 404) {
                return true;
            } else if (response.code() == 200) {
                ArrayList<Customer> remoteObjects = (ArrayList<Customer>) response.body();
                if (remoteObjects == null) return true;
                ArrayList<com.zalvador.pos.localdata.models.Customer> localObjects = new ArrayList<>();
                ArrayList<CustomerNumber> customerNumbers = new ArrayList<>();

                // One pass builds both the customer list and the number list before either table
                // is changed.
                for (Customer ri : remoteObjects) {
                    com.zalvador.pos.localdata.models.Customer customer = null;
                    try {
                        customer = new com.zalvador.pos.localdata.models.Customer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Mapper.copy(ri, customer);
                    localObjects.add(customer);

                    // A null or empty Numbers array adds no rows. A customer with two numbers
                    // yields two CustomerNumber rows that both carry that customer's Random value,
                    // the only link from a number row back to its customer in this method.
                    if (ri.Numbers != null && ri.Numbers.length > 0) {
                        for (String n : ri.Numbers) {
                            CustomerNumber customerNumber = new CustomerNumber();
                            customerNumber.Random = ri.Random;
                            customerNumber.Number = n;
                            customerNumbers.add(customerNumber);
                        }
                    }
                }

                // Both tables are cleared before either is refilled, so numbers of customers
                // deleted on the server do not outlive them locally.
                baseDao.deleteAll(com.zalvador.pos.localdata.models.Customer.class.getName());
                customerNumberDao.deleteAll(CustomerNumber.class.getName());

                // Each insert is skipped for an empty list. If no customer has numbers, customers
                // are still stored and the number table stays empty.
                if (localObjects.size() > 0)
                    baseDao.insertAll(localObjects.toArray(new com.zalvador.pos.localdata.models.Customer[localObjects.size()]));

                if (customerNumbers.size() > 0)
                    customerNumberDao.insertAll(customerNumbers.toArray(new CustomerNumber[customerNumbers.size()]));

                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
