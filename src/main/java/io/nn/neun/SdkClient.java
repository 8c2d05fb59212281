/*
 * Declares the operations a client object offers: lifecycle calls such as init, open, start, stop,
 * close, release and resetState; status queries; setters for collaborators such as handlers,
 * listeners, transports and parsers; typed put and remove calls keyed by strings; logging and
 * event reporting; and setup and sending on an HttpsURLConnection. The interface fixes no order of
 * calls and holds no state, so implementations decide both. Some calls declare the checked
 * ClientException, so callers must catch or rethrow it.
 */
package io.nn.neun;

import java.io.File;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public interface SdkClient {
    void resetState();

    /**
     * isActive and isReady are the only methods here that return a boolean.
     */
    boolean isActive();

    void setHandler(ClientHandler handlerRef);

    void setOptions(ClientSettings options);

    void setTags(String[] tags);

    void setUserId(String userId);

    void sendEvent(String eventLabel, ClientSettings eventData, JSONObject extra);

    void setListener(ClientListener vastConstantsRef);

    void putLong(String key, long value);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putValue(String key, ClientValues.Value value);

    void setProperty(String key, ClientSettings settingsRef);

    /**
     * setEnabled, setName, setDebug, setVerbose, setNamedFlag, setFlagValue and setScheme are the
     * only setters that declare ClientException.
     */
    void setEnabled(boolean value) throws ClientException;

    void setName(String name) throws ClientException;

    void setJson(JSONObject json);

    void putDouble(String key, double value);

    void putString(String key, String value);

    void putBooleanObject(String key, Boolean value);

    void setFlag(Boolean value);

    void removeKey(String key);

    void setPrefix(String prefix);

    void setCallback(ClientCallback vastCallbackRef);

    void setDebug(boolean value) throws ClientException;

    void setFilter(ClientFilter uimapContext);

    void setVerbose(boolean value) throws ClientException;

    void setKeys(String[] keys);

    void setToken(String token);

    void setNamedFlag(String name, boolean value) throws ClientException;

    void setConfig(ClientConfig adTypeRef);

    void start();

    void setObserver(ClientObserver observerRef);

    void stop();

    void setLoader(ClientLoader mixinExtrasLoaderRef);

    void clear();

    void setMetadata(JSONObject metadata);

    void configureConnection(HttpsURLConnection connection, String url, String method);

    void setParser(ClientParser state);

    void setHost(String value);

    void setNotifier(ClientNotifier builderRef);

    void setFormatter(ClientFormatter valueRef);

    void setAdapter(ClientAdapter vxKeyRef);

    void remove(String key);

    void setAppId(String value);

    void logDebug(String message);

    void setVersion(String value);

    void setPersistent(boolean value);

    void storeJson(String key, JSONObject json);

    void close();

    void setTransport(ClientTransport taskRef);

    void setArray(ArrayElement[] array);

    void setBooleanValue(String key, Boolean value);

    void putJsonValue(String key, ClientValues.Value value, JSONObject json) ;

    void warn(String message);

    void setFlagFor(String key, Boolean value);

    void info(String message);

    void flush();

    void error(String message);

    /**
     * This is the only getter; setOptions, setProperty, setMapping and sendEvent also take
     * ClientSettings values.
     */
    ClientSettings getSettings();

    void load(String key) throws ClientException;

    void setFlagValue(String key, boolean value) throws ClientException;

    /**
     * init, open, load, sync and commit are the other calls that declare ClientException; start,
     * stop, close, release and flush do not.
     */
    void init() throws ClientException;

    void setItems(ClientItem[] items);

    void removeItem(String key);

    void setAutoTrack(boolean value);

    void release();

    boolean isReady();

    void putNullableBoolean(String key, Boolean value);

    void setLogging(boolean value);

    void setFactory(ClientFactory validatorsRef);

    void setScheme(String value) throws ClientException;

    void putOption(String key, boolean value);

    void reportEvent(String category, EventCategory eventCategory, int eventId, int value, JSONObject data, JSONObject extra);

    void open() throws ClientException;

    void setRouter(ClientRouter router);

    void setBuilder(ClientBuilder stateRef);

    void sync() throws ClientException;

    void setObject(String key, Object value);

    void putSerializable(String name, SerializableValue context);

    void setEntries(ClientEntry[] entries);

    void setBooleanKey(String key, Boolean value);

    void commit() throws ClientException;

    void setLanguage(String value);

    void setTag(String tag);

    void setTagList(String[] array);

    void setCipher(ClientCipher valueRef);

    void setSecure(boolean value);

    void setReceiver(ClientReceiver valueRef);

    void setExtras(JSONObject extras);

    void setScope(String value);

    void setMapping(String label, ClientSettings settingsRef);

    void setSource(String value);

    void setEntry(String tag, EntryValue traderRef);

    void setFile(File file);

    void sendRequest(HttpsURLConnection connection, JSONObject json, JSONObject extra);

    void clearCache();

    void setDecoder(ClientDecoder decoderRef);
}
