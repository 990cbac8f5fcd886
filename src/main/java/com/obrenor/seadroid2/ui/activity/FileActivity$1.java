package com.obrenor.seadroid2.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.obrenor.seadroid2.transfer.TransferService;

public class FileActivity$1 implements ServiceConnection
{
    public final FileActivity this$0;

    public FileActivity$1(FileActivity this$0)
    {
        this.this$0 = this$0;
    }

    public void onServiceConnected(ComponentName className, IBinder service)
    {
        Log.d("FileActivity", "TransferService connected");
        // Bound to TransferService, cast the IBinder to get the service
        // instance
        TransferService.TransferBinder binder = (TransferService.TransferBinder) service;
        // The service is stored on the activity before onTransferServiceReady runs, so the ready
        // callback can already reach it.
        this$0.setTransferService(binder.getService());
        this$0.onTransferServiceReady();
    }

    public void onServiceDisconnected(ComponentName arg0)
    {

    }
}
