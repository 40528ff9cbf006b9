/*
 * Requests the device OAID through MdidSdkHelper, passing this object as the identifier listener.
 * Construct it with an AppIdsUpdater, then call getDeviceIds. The init return code is logged, and
 * when OnSupport delivers a supplier, the id is read, the supplier is shut down and the id is
 * forwarded to the callback.
 */
package com.galdavel.dinggou.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

/**
 * oaid helper
 */
public class MiitHelper implements IIdentifierListener {
    /**
     * Receives the OAID. It may be null, which OnSupport checks before calling it.
     */
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }

    public void getDeviceIds(Context cxt) {
        // Each recognised code gets its own error log. Any other return value is only written to
        // the debug log below.
        int errCode = CallFromReflect(cxt);
        if (errCode == 1008612) {
            Log.e("art", "MiitHelper 不支持的设备");
        } else if (errCode == 1008613) {
            Log.e("art", "MiitHelper 加载配置文件出错");
        } else if (errCode == 1008611) {
            Log.e("art", "MiitHelper 不支持的设备厂商");
        } else if (errCode == 1008614) {
            Log.e("art", "MiitHelper 获取接口是异步");
        } else if (errCode == 1008615) {
            Log.e("art", "MiitHelper 反射调用出错");
        }
        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(errCode));
    }

    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    private int DirectCall(Context cxt) {
        return new MdidSdk().InitSdk(cxt, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // Only a null supplier stops delivery; isSupport is not consulted. With no supplier, the
        // callback is never invoked.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        // The OAID string is read before shutDown, so the value is already held when the supplier
        // is released.
        _supplier.shutDown();
        if (_listener != null)
            _listener.OnIdsAvalid(oaid);
    }
}
