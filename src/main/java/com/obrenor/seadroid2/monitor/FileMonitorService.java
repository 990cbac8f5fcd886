/*
 * Sets up file watching and updating on create and tears it down on destroy. onCreate gives one
 * FileUpdateManager to the LocalFileMonitor, so every edit the monitor sees becomes an update
 * task. It then binds to TransferService, listens for that service's local broadcasts and starts a
 * worker thread. onDestroy stops the monitor, unregisters the receiver and unbinds, undoing those
 * steps.
 */
package com.obrenor.seadroid2.monitor;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.obrenor.seadroid2.transfer.TransferService;

/**
 * Watches the local copies of downloaded files, and sends each one that is edited on the device back to
 * the server as an update, through the transfer service.
 */
public class FileMonitorService extends Service {
    private LocalFileMonitor monitor;
    private TransferService txService;
    private FileUpdateManager updateManager;
    private ServiceConnection txConnection;
    private BroadcastReceiver transferReceiver;

    public class MonitorBinder extends Binder {
        public FileMonitorService getService() {
            return FileMonitorService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        updateManager = new FileUpdateManager();
        monitor = new LocalFileMonitor(this, updateManager);
        txConnection = new FileMonitorService$2(this);
        // BIND_AUTO_CREATE starts the transfer service if it is not running and keeps it alive
        // while the binding lasts.
        bindService(new Intent(this, TransferService.class), txConnection, BIND_AUTO_CREATE);
        transferReceiver = new FileMonitorService$3(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(transferReceiver,
                new IntentFilter(TransferService.BROADCAST_ACTION));
        new Thread(new FileMonitorService$1(this)).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service.
        return new MonitorBinder();
    }

    @Override
    public void onDestroy() {
        monitor.stop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(transferReceiver);
        unbindService(txConnection);
        super.onDestroy();
    }

    /**
     * Static accessors that read the monitor, the transfer service and the update manager, and set
     * the transfer service, from outside this class; access$102 returns the value it stores.
     */
    public static LocalFileMonitor access$000(FileMonitorService s) { return s.monitor; }

    public static TransferService access$100(FileMonitorService s) { return s.txService; }

    public static TransferService access$102(FileMonitorService s, TransferService v) { return s.txService = v; }

    public static FileUpdateManager access$200(FileMonitorService s) { return s.updateManager; }
}
