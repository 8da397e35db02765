/*
 * Binds the generic view model to the clerk repository and adds a lookup of an active clerk by
 * code.
 */
package com.zalvador.pos.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.repository.localdata.ClerkRepository;

import java.util.concurrent.Future;

public class ClerkViewModel extends BaseViewModel<Clerk> {

    public ClerkViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void setRepository(){
        repository = new ClerkRepository(application);
    }

    public Future<Clerk> getActiveByCode(String code){
        // The cast holds because setRepository assigns a ClerkRepository, and the Future is
        // returned for the caller to wait on.
        return ((ClerkRepository) repository).getActiveByCode(code);
    }
}
