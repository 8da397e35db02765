/*
 * Builds three repositories from the application at construction and starts a thread whose body
 * sets IsRunning to true.
 */
package com.zalvador.pos.utilities;

import android.app.Application;

import com.zalvador.pos.repository.backoffice.PluRepo;
import com.zalvador.pos.repository.localdata.KeyRepository;
import com.zalvador.pos.repository.localdata.PluRepository;

public class BackgroundWorker {
    private final Application application;
    private final KeyRepository keyRepository;
    private final PluRepo pluRepo;
    private final PluRepository pluRepository;
    /**
     * StartWorker checks this flag and starts no new thread once a thread has set it to true.
     */
    public Boolean IsRunning = false;
    private Thread th;
    public BackgroundWorker(Application application){
        this.application=application;
        this.keyRepository = new KeyRepository(application);
        this.pluRepo=new PluRepo(application);
        this.pluRepository = new PluRepository(application);
    }

    public void StartWorker() {
        if (IsRunning) return;
        // If the thread body throws, the flag is reset and StartWorker is called again from that
        // thread, which starts a new thread.
        th=new Thread(() -> {
            try
            {
                IsRunning=true;
            }
            catch (Exception ex){
                IsRunning =false;
                StartWorker();
            }
        });
        th.start();
    }
}
