/*
 * Translates between platform android.webkit objects and the InvocationHandler objects of the
 * support library boundary, passing every conversion to one converter held in a final field. The
 * from methods hand a platform object to the converter and return the handler it gives back. The
 * to methods hand a handler to the converter and cast the result to the platform type. The wrap
 * methods convert a platform object, cast the resulting handler to its boundary interface and wrap
 * it in an adapter. The class keeps no other state.
 */
package io.nn.neun;

import java.lang.reflect.InvocationHandler;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.webkit.internal.CookieManagerAdapter;
import androidx.webkit.internal.WebResourceRequestAdapter;
import androidx.webkit.internal.WebSettingsAdapter;
import org.chromium.support_lib_boundary.WebResourceRequestBoundaryInterface;
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewCookieManagerBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * Converts android.webkit objects to their support library counterparts and back.
 */
public class CompatConverter {
    /**
     * Set once in the constructor; every method calls it and adds only casts and adapter wrapping
     * around its results.
     */
    public final WebkitToCompatConverterBoundaryInterface converter;

    public CompatConverter(@NonNull WebkitToCompatConverterBoundaryInterface converter) {
        this.converter = converter;
    }

    @NonNull
    public CookieManagerAdapter wrapCookieManager(
            @NonNull android.webkit.CookieManager webkitCookieManager) {
        // castToSuppLibClass gives the raw handler the WebViewCookieManagerBoundaryInterface type,
        // so CookieManagerAdapter can call it through typed methods instead of through the bare
        // handler.
        return new CookieManagerAdapter(BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebViewCookieManagerBoundaryInterface.class,
                converter.convertCookieManager(webkitCookieManager)));
    }

    /**
     * The converter's result is cast to SafeBrowsingResponse, so a result of any other type throws
     * ClassCastException here. RequiresApi marks the platform level callers must be on, because
     * the platform type is only guaranteed from that level.
     */
    @RequiresApi(android.os.Build.VERSION_CODES.O_MR1)
    @NonNull
    public android.webkit.SafeBrowsingResponse toSafeBrowsingResponse(
            @NonNull InvocationHandler handler) {
        return (android.webkit.SafeBrowsingResponse)
                converter.convertSafeBrowsingResponse(handler);
    }

    @NonNull
    public InvocationHandler fromSafeBrowsingResponse(
            @NonNull android.webkit.SafeBrowsingResponse response) {
        return converter.convertSafeBrowsingResponse(response);
    }

    /**
     * Same cast pattern as toSafeBrowsingResponse, applied to service worker settings and with a
     * lower API floor.
     */
    @RequiresApi(android.os.Build.VERSION_CODES.N)
    @NonNull
    public android.webkit.ServiceWorkerWebSettings toServiceWorkerSettings(
            @NonNull InvocationHandler handler) {
        return (android.webkit.ServiceWorkerWebSettings) converter.convertServiceWorkerSettings(
                handler);
    }

    @NonNull
    public InvocationHandler fromServiceWorkerSettings(
            @NonNull android.webkit.ServiceWorkerWebSettings settings) {
        return converter.convertServiceWorkerSettings(settings);
    }

    @NonNull
    public WebSettingsAdapter wrapSettings(@NonNull android.webkit.WebSettings settings) {
        return new WebSettingsAdapter(BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebSettingsBoundaryInterface.class, converter.convertSettings(settings)));
    }

    @RequiresApi(android.os.Build.VERSION_CODES.M)
    @NonNull
    public android.webkit.WebMessagePort toWebMessagePort(@NonNull InvocationHandler handler) {
        return (android.webkit.WebMessagePort) converter.convertWebMessagePort(handler);
    }

    @NonNull
    public InvocationHandler fromWebMessagePort(
            @NonNull android.webkit.WebMessagePort webMessagePort) {
        return converter.convertWebMessagePort(webMessagePort);
    }

    /**
     * This method and toWebMessagePort both require level M and follow the same cast rule as the
     * other to methods.
     */
    @RequiresApi(android.os.Build.VERSION_CODES.M)
    @NonNull
    public android.webkit.WebResourceError toWebResourceError(@NonNull InvocationHandler handler) {
        return (android.webkit.WebResourceError) converter.convertWebResourceError(handler);
    }

    @NonNull
    public InvocationHandler fromWebResourceError(
            @NonNull android.webkit.WebResourceError error) {
        return converter.convertWebResourceError(error);
    }

    @NonNull
    public WebResourceRequestAdapter wrapWebResourceRequest(
            @NonNull android.webkit.WebResourceRequest request) {
        // Same wrap pattern as wrapSettings: the request's handler is cast to
        // WebResourceRequestBoundaryInterface and placed in an adapter.
        return new WebResourceRequestAdapter(BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebResourceRequestBoundaryInterface.class, converter.convertWebResourceRequest(
                        request)));
    }
}
