/*
 * Runs device discovery through a shared DiscoveryManager as an Android service that bound clients
 * control through a local binder. onStartCommand initializes the manager, so it must run before
 * the discovery methods call getInstance. Clients set a listener, then start, stop or destroy
 * discovery.
 */
package com.video.tv.player.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.DIALService;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class CastDeviceSearchServices extends Service {
    /**
     * onBind hands every client this binder, whose getService returns this running service
     * instance.
     */
    public final IBinder binder = new CastDeviceSearchBinder();
    public DiscoveryManagerListener listener;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        List<String> permissions = new ArrayList<>();
        permissions.add("MediaPlayer.Play.Video"); 
        permissions.add("MediaPlayer.Display.Image"); 
        permissions.add("MediaPlayer.Play.Audio");
        permissions.add("MediaControl.Any");
        DIALService.registerApp("ExampleApp");
        DiscoveryManager.init(this);
        DiscoveryManager.getInstance().registerDefaultDeviceTypes();
        DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON);
        // START_STICKY asks the system to recreate the service after it is killed, which reruns
        // this setup.
        return Service.START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void destroyDiscovery() {
        // Detaches the stored listener before the manager is torn down.
        DiscoveryManager.getInstance().removeListener(listener);
        DiscoveryManager.getInstance().onDestroy();
    }

    public void startDiscovery() {
        // Registers whatever listener setListener stored, so setListener should be called first.
        DiscoveryManager.getInstance().addListener(listener);
        DiscoveryManager.getInstance().start();
    }

    public void stopDiscovery() {
        DiscoveryManager.getInstance().stop();
    }

    public void setListener(DiscoveryManagerListener discoveryManagerListener) {
        listener = discoveryManagerListener;
    }

    public class CastDeviceSearchBinder extends Binder {

        public CastDeviceSearchServices getService() {
            return CastDeviceSearchServices.this;
        }
    }
}
