/*
 * Singleton INetProvider that turns each INetRequest into an HTTP call through HttpManager and
 * reports the outcome back to the request's INetResponse as a JsonObject or JsonValue. dispatch,
 * dispatchCached and addRequest all funnel into dispatchWithFlags, which switches on the request
 * type: types 1 and 3 are binary GETs with download progress, type 9 is a binary GET for voice
 * data, type 4 is a text GET, and every other type is a POST of the request body. Each handler
 * finds the original request again through the wrapper's data, which setData(request) stores
 * before dispatch. Failures are reported as objects with a negative error_code and an error_msg,
 * and getPriority maps the request type and opType to a queue priority.
 */
package com.meltavex.camera.net.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.data.BaseResponseModel;
import com.meltavex.camera.android.debugtools.DebugManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.GsonParseResponseWrapper;
import com.meltavex.camera.net.ICustomJsonParser;
import com.meltavex.camera.net.INetDownloadProgressResponse;
import com.meltavex.camera.net.INetProvider;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.INetUploadProgressResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;
import com.meltavex.camera.utils.logger.Logger;
import com.meltavex.newnet.BinaryHttpResponseHandler;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpRequestWrapper;
import com.meltavex.newnet.HttpRequestWrapper.HttpPriority;
import com.meltavex.newnet.StringHttpResponseHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 基于新的网络库实现网络请求Dispatch实体
 */
public class HttpProviderWrapper implements INetProvider {
    private static final String TAG = "HttpProviderWrapper";
    /**
     * Created eagerly when the class loads, so the constructor, and the keep-alive property it
     * sets, runs once before getInstance can return.
     */
    private static HttpProviderWrapper instance = new HttpProviderWrapper();

    private HttpProviderWrapper() {
        // This is a JVM-wide system property read by the platform HTTP connection stack, so it
        // turns on persistent connections for the whole process and not only for requests sent
        // from this class.
        System.setProperty("http.keepAlive", "true");
    }

    /**
     * Decodes the body as UTF-8 and builds the JsonValue handed to non-Gson POST listeners, with
     * special shapes for request types 6, 7 and 10. It returns null when data is null, when the
     * type 10 re-read throws, or when decoding throws.
     */
    private static JsonValue parseResponse(byte[] data, INetRequest request) {
        JsonValue jsonValue = null;
        if (data != null) {
            try {
                // UTF-8 is a charset every Java platform must support, so the
                // UnsupportedEncodingException branch below only satisfies the checked-exception
                // rule.
                String totalResponse = new String(data, "UTF-8");
                // plain-text responses are wrapped into a "message" field
                if (6 == request.getType()
                        || 7 == request.getType()) {
                    // Types 6 and 7 are not parsed at all: a body of ok becomes an object whose
                    // single message field holds the text ok.
                    JsonObject messageObject = new JsonObject();
                    messageObject.put("message", totalResponse);
                    jsonValue = messageObject;
                } else if (10 == request.getType()) {
                    try {
                        // Type 10 bodies are parsed twice, once by the project's JsonParser for
                        // the tree that is returned and once by org.json only to re-read three
                        // text fields.
                        jsonValue = JsonParser.parse(totalResponse);
                        JSONObject responseJson = new JSONObject(
                                totalResponse);
                        // Only a top-level object gets its fields replaced; an array or scalar
                        // result is returned as JsonParser built it.
                        if (jsonValue != null
                                && jsonValue instanceof JsonObject) {
                            JsonObject retObject = (JsonObject) jsonValue;
                            // Each of content, group_description and summary that is present is
                            // overwritten in the returned tree with the string that org.json reads
                            // for the same key, so these three fields come from the second parser.
                            if (retObject.containsKey("content")) {
                                String content = responseJson
                                        .getString("content");
                                ((JsonObject) jsonValue)
                                .put("content", content);
                            }
                            if (retObject.containsKey("group_description")) {
                                String groupDescription = responseJson
                                        .getString("group_description");
                                ((JsonObject) jsonValue).put(
                                        "group_description", groupDescription);
                            }
                            if (retObject.containsKey("summary")) {
                                String summary = responseJson
                                        .getString("summary");
                                ((JsonObject) jsonValue).put("summary", summary);
                            }
                        }
                    } catch (JSONException e) {
                        // Any org.json failure throws away the JsonParser result too, so the
                        // listener gets null even when the first parse succeeded.
                        e.printStackTrace();
                        jsonValue = null;
                    }
                } else {
                    // Every other type is parsed directly, with no field rewriting.
                    jsonValue = JsonParser.parse(totalResponse);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return jsonValue;
    }

    /*
     * 增加详细的错误信息到错误提示上，便于调试，仅在Debug版本生效
     */
    private static String appendErrorDetail(String errorInfo, Throwable error) {
        // Detail is added only in debug builds and only when the throwable has a non-empty
        // message. For example, the text Network error with an IOException whose message is
        // timeout becomes Network error, detail: timeout; release builds get the text unchanged.
        if (error != null && DebugManager.isDebugBuild()) {
            String detail = error.getMessage();
            if (!TextUtils.isEmpty(detail)) {
                errorInfo += ", detail: " + detail;
            }
        }
        return errorInfo;
    }

    /**
     * Chooses the HttpManager queue priority for a request from its type and the caller's opType.
     */
    private static HttpPriority getPriority(int type, int op_type) {
        HttpPriority priority = HttpPriority.Normal;

        // opType 1 overrides the type table completely, so a type 2 upload sent with opType 1
        // still runs as Foreground; with any other opType, type 2 maps to Background.
        if (op_type == 1) {
            priority = HttpPriority.Foreground;

        } else {

            // Types 0, 1, 3, 4, 6 and 10 are Normal, 7 and 9 are Foreground, and 2, 5 and 8 are
            // Background.
            switch (type) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 6:
            case 10:
                priority = HttpPriority.Normal;
                break;
            case 7:
            case 9:
                priority = HttpPriority.Foreground;
                break;
            case 2:
            case 5:
            case 8:
                priority = HttpPriority.Background;
                break;
            // Any type not listed, including negative values, falls back to Normal.
            default:
                priority = HttpPriority.Normal;
                break;
            }
        }
        return priority;
    }

    public static HttpProviderWrapper getInstance() {
        return instance;
    }

    @Override
    public final void dispatch(final INetRequest request, int opType) {
        // Plain dispatch never asks for the cached path; the forCache flag is passed on to the
        // wrapper's dispatch unchanged.
        dispatchWithFlags(request, opType, false);
    }

    @Override
    public final void dispatchWithFlags(final INetRequest request, int opType,
            boolean forCache) {
        // A new buffer is made for each call and captured by the type 1 and 3 handler, which
        // appends each status code it sees during the download.
        final StringBuffer imageDownloadResponseCodes = new StringBuffer();
        // A null request is dropped silently: nothing is sent and no listener is called.
        if (request == null) {

        } else {
            final String requestUrl = request.getUrl();
            final int requestType = request.getType();
            // Captured here so the outer catch block can still report to the listener when
            // building or dispatching the call throws.
            final INetResponse response = request.getResponse();
            final INetDownloadProgressResponse downloadResponse;

            // Separate image download stuff from normal requests
            if (response instanceof INetDownloadProgressResponse) {
                // Only listeners that implement the download-progress interface get status and
                // progress callbacks; for all others the handler keeps a null reference and skips
                // those calls.
                downloadResponse = (INetDownloadProgressResponse) response;
            } else {
                downloadResponse = null;
            }
            // Logs type, URL and request data before any branch runs, so even requests that fail
            // during construction leave a log line.
            Methods.writeLog("addRequest::------  type is " + requestType
                    + ", url:" + requestUrl + ", data:" + request.getData());

            try {
                // The type picks both the HTTP method and the handler, and the handler fixes the
                // shape of the result object the listener receives.
                switch (requestType) {

                case 1:
                case 3:
                    // Types 1 and 3 download raw bytes with GET, send Referer and Accept headers,
                    // and can stop early when the progress listener asks for it.
                    request.setHttpRequest(HttpManager
                            .get2(
                                    requestUrl,
                                    new BinaryHttpResponseHandler() {

                                        // The handler keeps its own references to the download
                                        // listener and the shared response-code buffer, copied in
                                        // from the enclosing call's final locals.
                                        private INetDownloadProgressResponse progressResponse;
                                        private String url;
                                        private StringBuffer responseCodes;
                                        // Set from shouldUpdate on every progress callback; it is
                                        // later copied into the success result and it decides
                                        // whether onCancel notifies the listener.
                                        private boolean exceeded = false;
                                        {
                                            this.url = requestUrl;
                                            this.progressResponse = downloadResponse;
                                            this.responseCodes = imageDownloadResponseCodes;
                                        }

                                        // Delivers an object with the downloaded bytes under img,
                                        // the exceeded flag under exceed, and the accumulated
                                        // status codes under response_code.
                                        private void handleSuccess(byte[] data) {
                                            try {
                                                JsonObject bitmap = new JsonObject();
                                                bitmap.put("img",
                                                        data);
                                                bitmap.put("exceed", exceeded);
                                                bitmap.put(
                                                        "response_code",
                                                        responseCodes
                                                        .toString());
                                                // The request is read back from the wrapper, where
                                                // setData(request) put it. The null checks let a
                                                // call with no stored request or no listener finish
                                                // without any callback.
                                                INetRequest httpRequest = (INetRequest) getRequestWrapper()
                                                        .getData();
                                                if (httpRequest != null
                                                        && httpRequest
                                                        .getResponse() != null)
                                                    httpRequest.getResponse()
                                                            .response(
                                                                    httpRequest,
                                                                    bitmap);
                                            } catch (Exception e) {
                                                // Exceptions thrown by the listener are printed and
                                                // swallowed, so a failing callback never reaches the
                                                // network library.
                                                e.printStackTrace();
                                            }
                                        }

                                        private void handleFailure(Throwable e,
                                                byte[] errorResponse) {
                                            // 无网络连接等简单的出错信息
                                            super.onFailure(e, errorResponse);
                                            // The library's own failure handling runs first; the
                                            // listener then gets error_code -90, the collected
                                            // status codes, and a resource message with debug
                                            // detail added.
                                            try {
                                                JsonObject errObj = new JsonObject();
                                                errObj.put("error_code", -90L);
                                                errObj.put("response_code",
                                                        responseCodes
                                                        .toString());
                                                errObj.put(
                                                        "error_msg",
                                                        appendErrorDetail(
                                                                RenrenApplication
                                                                .getContext()
                                                                .getResources()
                                                                .getString(
                                                                        2131427532),
                                                                e));

                                                INetRequest httpRequest = (INetRequest) getRequestWrapper()
                                                        .getData();
                                                if (httpRequest != null
                                                        && httpRequest
                                                        .getResponse() != null)
                                                    httpRequest.getResponse()
                                                            .response(
                                                                    httpRequest,
                                                                    errObj);
                                            } catch (Exception e1) {
                                                // ignore response error.
                                                e1.printStackTrace();
                                            }
                                        }

                                        // Only a cancel that follows an exceeded download notifies
                                        // the listener, and then with an object that holds only
                                        // exceed set to true; any other cancel ends with no
                                        // callback.
                                        @Override
                                        public final void onCancel() {
                                            super.onCancel();
                                            try {
                                                if (exceeded) {

                                                    JsonObject nullObject = new JsonObject();
                                                    nullObject.put("exceed",
                                                            exceeded);
                                                    INetRequest httpRequest = (INetRequest) getRequestWrapper()
                                                            .getData();
                                                    if (httpRequest != null
                                                            && httpRequest
                                                            .getResponse() != null) {
                                                        httpRequest
                                                        .getResponse()
                                                        .response(
                                                                httpRequest,
                                                                nullObject);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                // ignore response error.
                                                e.printStackTrace();
                                            }

                                        }

                                        // The length reported when the response starts is
                                        // forwarded to onStatusChanged, so the listener learns the
                                        // expected size before the bytes arrive.
                                        @Override
                                        public final void onResponseStarted(int statusCode,
                                                int length) {
                                            super.onResponseStarted(statusCode, length);

                                            try {
                                                if (progressResponse != null) {
                                                    progressResponse
                                                    .onStatusChanged(length);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public final boolean onReceiveProgress(int code,
                                                long downloadedBytes) {
                                            // The code is appended on every progress call, not
                                            // once per response, so three callbacks with 200 leave
                                            // 200200200 in the buffer that is later reported as
                                            // response_code.
                                            responseCodes.append(code);
                                            try {

                                                if (progressResponse != null) {
                                                    // shouldUpdate decides if the download should stop.
                                                    // When it returns true, onProgress still gets this
                                                    // byte count, and then the method returns false
                                                    // without calling the superclass.
                                                    exceeded = progressResponse
                                                            .shouldUpdate(downloadedBytes);
                                                    progressResponse
                                                            .onProgress(downloadedBytes);
                                                    if (exceeded) {
                                                        return false;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Without a progress listener, or when it did not ask
                                            // to stop, the decision is left to the superclass.
                                            return super.onReceiveProgress(code,
                                                    downloadedBytes);
                                        }

                                        // Casts the raw failure payload to byte[] for
                                        // handleFailure; a null payload passes through the cast
                                        // unchanged.
                                        @Override
                                        public final void onFailure(Throwable e,
                                                Object errorResponse) {
                                            handleFailure(
                                                    e,
                                                    (byte[]) errorResponse);
                                        }

                                        // Casts the body to byte[]; handleSuccess puts it into the
                                        // result object as it is, including when it is null.
                                        @Override
                                        public final void onSuccess(Object rsp) {
                                            handleSuccess((byte[]) rsp);
                                        }
                                    }).addHeader("Referer",
                                    "http://www.social.example/")
                                    .addHeader("Accept", "*/*")
                                    .setData(request)
                                    .setSynchronous(request.isCompressed())
                                    .setPriority(getPriority(requestType, opType))
                                    .dispatch(forCache));
                    // The wrapper returned by dispatch is stored on the request through
                    // setHttpRequest before this break.
                    break;

                // Type 9 downloads voice data with GET; it has no progress listener, no Referer
                // header and no status-code buffer.
                case 9:
                    request.setHttpRequest(HttpManager
                            .get2(
                                    requestUrl,
                                    new BinaryHttpResponseHandler() {

                                        private String url;

                                        {
                                            this.url = requestUrl;
                                        }

                                        private void handleSuccess(byte[] data) {
                                            try {
                                                JsonObject bitmap = new JsonObject();
                                                // The result carries the bytes under voice and the
                                                // wrapper's URL under url, so a listener serving
                                                // several downloads can tell which one finished.
                                                bitmap.put("voice", data);
                                                bitmap.put("url",
                                                        getRequestWrapper().getUrl());
                                                INetRequest httpRequest = (INetRequest) getRequestWrapper()
                                                        .getData();
                                                if (httpRequest != null
                                                        && httpRequest
                                                        .getResponse() != null) {
                                                    httpRequest.getResponse()
                                                            .response(
                                                                    httpRequest,
                                                                    bitmap);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        private void handleFailure(Throwable e,
                                                byte[] errorResponse) {
                                            // 无网络连接等简单的出错信息
                                            super.onFailure(e, errorResponse);
                                            try {
                                                JsonObject errObj = new JsonObject();
                                                // Voice failures use error_code -9000 and the fixed
                                                // text cannot get voice instead of a resource
                                                // string, still with debug detail added.
                                                errObj.put("error_code", -9000L);
                                                errObj.put("error_msg",
                                                        appendErrorDetail(
                                                                "cannot get voice",
                                                                e));
                                                INetRequest httpRequest = (INetRequest) getRequestWrapper()
                                                        .getData();
                                                if (httpRequest != null
                                                        && httpRequest
                                                        .getResponse() != null) {
                                                    httpRequest.getResponse()
                                                            .response(
                                                                    httpRequest,
                                                                    errObj);
                                                }
                                            } catch (Exception e1) {
                                                e1.printStackTrace();

                                            }
                                        }

                                        @Override
                                        public final void onFailure(Throwable e,
                                                Object errorResponse) {
                                            handleFailure(
                                                    e,
                                                    (byte[]) errorResponse);
                                        }

                                        @Override
                                        public final void onSuccess(Object rsp) {
                                            handleSuccess((byte[]) rsp);
                                        }
                                    }).addHeader("Accept", "*/*")
                                    .setSynchronous(request.isCompressed())
                                    .setPriority(getPriority(requestType, opType))
                                    .setData(request)
                                    .dispatch(forCache));
                    break;
                // Type 4 fetches text with GET through a string handler and delivers it under
                // html.
                case 4:
                    request.setHttpRequest(HttpManager
                            .get2(
                                    requestUrl,
                                    new StringHttpResponseHandler() {

                                        private String url;

                                        {
                                            this.url = requestUrl;
                                        }

                                        private void handleSuccess(String data) {
                                            // A null body produces no callback at all, so the
                                            // listener is never told that the call finished.
                                            if (data != null) {
                                                try {
                                                    // Removes the two-character sequence backslash
                                                    // followed by r, not real carriage returns: text
                                                    // containing a backslash-r escape loses those two
                                                    // characters, while actual CR characters stay.
                                                    data = data.replace("\\r",
                                                            "");
                                                    StringBuilder builder = new StringBuilder();
                                                    builder.append("Response:")
                                                    .append(data)
                                                    .append("\n");
                                                    // The whole cleaned body is logged before it is
                                                    // delivered, which can be large for big pages.
                                                    Methods.logInfo(null,
                                                            builder.toString());
                                                    JsonObject jsonObject = new JsonObject();
                                                    jsonObject.put("html", data);
                                                    INetRequest httpRequest = (INetRequest) getRequestWrapper()
                                                            .getData();
                                                    if (httpRequest != null
                                                            && httpRequest
                                                            .getResponse() != null) {
                                                        httpRequest
                                                        .getResponse()
                                                        .response(
                                                                httpRequest,
                                                                jsonObject);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        private void handleFailure(Throwable e,
                                                String data) {
                                            // As in the other handlers, the superclass runs before
                                            // the listener gets error_code -91 and its resource
                                            // message.
                                            super.onFailure(e, data);
                                            try {
                                                JsonObject errObj = new JsonObject();

                                                errObj.put("error_code", -91L);
                                                errObj.put("error_msg",
                                                        appendErrorDetail(
                                                                RenrenApplication
                                                                .getContext()
                                                                .getResources()
                                                                .getString(
                                                                        2131427533),
                                                                e));

                                                INetRequest httpRequest = (INetRequest) getRequestWrapper()
                                                        .getData();
                                                if (httpRequest != null
                                                        && httpRequest
                                                        .getResponse() != null)
                                                    httpRequest.getResponse()
                                                            .response(
                                                                    httpRequest,
                                                                    errObj);
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public final void onFailure(Throwable e,
                                                Object errorResponse) {
                                            handleFailure(
                                                    e,
                                                    (String) errorResponse);
                                        }

                                        @Override
                                        public final void onSuccess(Object rsp) {
                                            handleSuccess((String) rsp);
                                        }
                                    }).addHeader("Accept", "*/*")
                                    .setSynchronous(request.isCompressed())
                                    .setPriority(getPriority(requestType, opType))
                                    .setData(request)
                                    .dispatch(forCache));
                    break;
                // Every other type, including 0, 2, 5, 6, 7, 8 and 10, is sent as a POST of the
                // request's body bytes.
                default:
                    byte[] data = request.getBodyBytes();
                    // Wrapping the body in the progress entity lets an upload listener follow the
                    // bytes as they are written to the socket.
                    ProgressByteArrayEntity entity = new ProgressByteArrayEntity(
                            data);
                    // The upload listener is attached only when the response implements the
                    // upload-progress interface; otherwise writeTo does a single plain write.
                    if (response instanceof INetUploadProgressResponse) {
                        entity.setProgressListener((INetUploadProgressResponse) response);
                    }
                    // post2 only builds the wrapper here; the Content-Type header is added below,
                    // and the call is not sent until dispatch runs.
                    HttpRequestWrapper httpRequest = HttpManager
                            .post2(
                                    requestUrl,
                                    new BinaryHttpResponseHandler() {

                                        private String url;

                                        {
                                            this.url = requestUrl;
                                        }

                                        private void handleFailure(Throwable e,
                                                byte[] errorResponse) {
                                            // Only this POST handler logs failures with the URL
                                            // and error; the GET handlers do not.
                                            Methods.writeLog("Request.onFailure(), url:"
                                                    + url + ", error:" + e);
                                            // 无网络连接等简单的出错信息
                                            super.onFailure(e, errorResponse);
                                            try {
                                                JsonObject errObj = new JsonObject();
                                                // POST failures use error_code -99, the same code as
                                                // the outer catch block, but with a different
                                                // resource message.
                                                errObj.put("error_code", -99L);
                                                errObj.put("error_msg",
                                                        appendErrorDetail(
                                                                RenrenApplication
                                                                .getContext()
                                                                .getResources()
                                                                .getString(
                                                                        2131428541),
                                                                e));

                                                INetRequest httpRequest = (INetRequest) getRequestWrapper()
                                                        .getData();
                                                if (httpRequest != null
                                                        && httpRequest
                                                        .getResponse() != null) {
                                                    // Requests on the Gson route (a response type set
                                                    // and a GsonParseResponseWrapper listener) take the
                                                    // first branch; only other requests receive the
                                                    // errObj built above.
                                                    if (httpRequest
                                                            .getResponseType() != null
                                                            && httpRequest
                                                            .getResponse() instanceof GsonParseResponseWrapper) {
                                                        BaseResponseModel errModel = new BaseResponseModel();
                                                        errModel.setNetworkError(-99);
                                                        errModel.setErrMsg(RenrenApplication
                                                                .getContext()
                                                                .getResources()
                                                                .getString(
                                                                        2131428541));
                                                    } else {
                                                        httpRequest
                                                        .getResponse()
                                                        .response(
                                                                httpRequest,
                                                                errObj);
                                                    }
                                                }
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public final void onFailure(Throwable e,
                                                Object errorResponse) {
                                            handleFailure(
                                                    e,
                                                    (byte[]) errorResponse);
                                        }

                                        @Override
                                        public final void onSuccess(Object rsp) {
                                            // Handles a POST body by one of three routes: report a
                                            // failure when it is null, parse it with Gson into the
                                            // request's response type, or build a JsonValue for an
                                            // ordinary listener.
                                            BaseResponseModel result = null;
                                            try {
                                                byte[] data = (byte[]) rsp;
                                                // A null body is treated as a failure with its own
                                                // message, which shows in error_msg only in debug
                                                // builds, because appendErrorDetail adds detail only
                                                // there.
                                                if (data == null) {
                                                    handleFailure(
                                                            new Throwable(
                                                                    "http return content is null"),
                                                            data);
                                                    return;
                                                }
                                                String totalResponse = null;
                                                INetRequest httpRequest = (INetRequest) getRequestWrapper()
                                                        .getData();
                                                // The && binds tighter than ||, so the text is
                                                // decoded in debug builds or when the request has a
                                                // response type. Otherwise totalResponse stays null,
                                                // which the JSON route does not need because
                                                // parseResponse decodes the bytes itself.
                                                if (DebugManager.isDebugBuild()
                                                        || httpRequest != null
                                                        && httpRequest
                                                        .getResponseType() != null) {
                                                    try {
                                                        totalResponse = new String(
                                                                data, "UTF-8");
                                                        // The same literal backslash-r removal as the type 4
                                                        // handler, applied before logging and before the
                                                        // Gson parse.
                                                        totalResponse = totalResponse
                                                                .replace("\\r", "");

                                                        Logger.forTag("HttpProviderWrapper").info(totalResponse);

                                                        Methods.writeLog("Request.onSuccess(), url:"
                                                                + url
                                                                + ", content: "
                                                                + totalResponse);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // Without a stored request or listener there is no
                                                // one to notify, so the body is dropped after the
                                                // optional logging.
                                                if (httpRequest == null
                                                        || httpRequest
                                                        .getResponse() == null) {
                                                    return;
                                                } else if (httpRequest
                                                        .getResponseType() != null
                                                        && httpRequest
                                                        .getResponse() instanceof GsonParseResponseWrapper) {
                                                    // Gson maps the text onto getResponseType(), which
                                                    // must describe a BaseResponseModel subtype for the
                                                    // cast to work; any parse or cast failure is printed
                                                    // and leaves result null.
                                                    Gson gson = new Gson();
                                                    try {
                                                        result = (BaseResponseModel) gson
                                                                .fromJson(
                                                                        totalResponse,
                                                                        httpRequest
                                                                        .getResponseType());
                                                    } catch (IllegalStateException e) {
                                                        e.printStackTrace();
                                                    } catch (IllegalArgumentException e) {
                                                        e.printStackTrace();
                                                    } catch (JsonSyntaxException e) {
                                                        e.printStackTrace();
                                                    } catch (JsonParseException e) {
                                                        e.printStackTrace();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    Object object = httpRequest
                                                            .getAttachment();
                                                    JsonValue jsonValue = null;
                                                    // An attachment that implements ICustomJsonParser
                                                    // supplies the JsonValue itself, and the body bytes
                                                    // are ignored on that route.
                                                    if (object != null
                                                            && object instanceof ICustomJsonParser) {
                                                        jsonValue = ((ICustomJsonParser) object)
                                                                .parseJson();
                                                    } else {
                                                        // Otherwise the body goes through parseResponse,
                                                        // which applies the type 6, 7 and 10 rules described
                                                        // there.
                                                        jsonValue = HttpProviderWrapper.parseResponse(
                                                                data,
                                                                httpRequest);
                                                    }
                                                    httpRequest
                                                    .getResponse()
                                                    .response(
                                                            httpRequest,
                                                            jsonValue);
                                                    // Returning here keeps the JSON route from reaching
                                                    // the Gson fallback below.
                                                    return;
                                                }

                                                if (result == null) {
                                                    // When Gson produced nothing, a model is built with
                                                    // network error -99 and the same resource message
                                                    // used by handleFailure.
                                                    result = new BaseResponseModel();
                                                    result.setNetworkError(-99);
                                                    result.setErrMsg(RenrenApplication
                                                            .getContext()
                                                            .getResources()
                                                            .getString(
                                                                    2131428541));
                                                }
                                            } catch (Exception e) {
                                                // Any other runtime error in this method, including
                                                // a failing cast of rsp, is printed and swallowed,
                                                // so the listener may get no callback.
                                                e.printStackTrace();
                                            }
                                        }
                                    }).addHeader("Accept", "*/*")
                            .addHeader("Connection", "keep-alive")
                            .setEntity(entity)
                            .setSynchronous(request.isCompressed())
                            .setPriority(getPriority(requestType, opType))
                            .setData(request);
                    // Stored on the request before the Content-Type header is added and before
                    // dispatch, so the request holds the same wrapper that is sent.
                    request.setHttpRequest(httpRequest);

                    // Types 2 and 8 declare multipart form data with a fixed boundary, so the
                    // bytes from getBodyBytes must already be split on that same boundary; all
                    // other POST types are declared URL-encoded.
                    if (requestType == 2
                            || requestType == 8)
                        httpRequest.addHeader("Content-Type",
                                "multipart/form-data; charset=UTF-8; boundary=FlPm4LpSXsE");
                    else
                        httpRequest.addHeader("Content-Type",
                                "application/x-www-form-urlencoded; charset=UTF-8");

                    // Sending happens only after every header is set, which is why this branch
                    // dispatches separately instead of chaining dispatch as the GET branches do.
                    httpRequest.dispatch(forCache);

                    break;
                }
            } catch (Exception e) {
                // Catches anything thrown while building or sending the call, in any branch, and
                // reports it as a network error with error_code -99.
                Methods.writeLog("addRequest   http call failed    "
                        + e.getMessage());
                e.printStackTrace();
                // With no listener the failure is only logged and printed.
                if (response != null) {
                    // 网络异常
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.put("error_code", -99L);
                    jsonObject.put("error_msg", RenrenApplication.getContext()
                            .getResources().getString(2131427531));
                    response.response(request, jsonObject);
                }
            }
        }
    }

    @Override
    public final void dispatchCached(final INetRequest request, boolean isCache) {
        // Cached dispatch always uses opType 1, so getPriority makes every such request Foreground
        // whatever its type.
        dispatchWithFlags(request, 1, isCache);
    }

    @Override
    public void addRequest(INetRequest request) {
        // addRequest also passes opType 1 and no cache flag, so it gets Foreground priority on the
        // normal path.
        dispatchWithFlags(request, 1, false);
    }

    @Override
    public final void stop() {
        HttpManager.setDebugEnabled(true);

    }

    @Override
    public final void cancel() {
        HttpManager.setDebugEnabled(false);

    }

    /**
     * A byte-array HTTP entity that writes its content in fixed chunks so an upload listener can
     * follow progress. It is an inner class, so each instance is tied to the provider instance
     * that created it.
     */
    class ProgressByteArrayEntity extends ByteArrayEntity {
        private INetUploadProgressResponse progressListener;

        /**
         * Chunk size in bytes: the content goes out in 1024-byte pieces when a progress listener
         * is set.
         */
        private static final int progress = 1 * 1024;

        public ProgressByteArrayEntity(byte[] entry) {
            super(entry);
        }

        public final void setProgressListener(
                INetUploadProgressResponse progressListener) {
            this.progressListener = progressListener;
        }

        @Override
        public void writeTo(final OutputStream outstream) throws IOException {
            // A null stream is rejected before anything is written or reported.
            if (outstream == null) {
                throw new IllegalArgumentException(
                        "Output stream may not be null");
            }
            // Thread.interrupted() also clears the flag, so an interrupt that arrives before
            // writing starts drops the whole body without flushing or reporting progress.
            if (Thread.interrupted())
                return;
            if (this.progressListener != null) {
                // The listener first gets the total size through onUploadProgress, and then
                // cumulative counts through onUploadComplete.
                this.progressListener.onUploadProgress(this.content.length);
                int offset = 0;
                while (true) {
                    // For a 2500-byte body, the loop writes 0 to 1024 and reports 1024, then
                    // writes up to 2048 and reports 2048, and then writes the last 452 bytes
                    // without a report, because 2500 is not greater than 3072.
                    if (this.content.length > (offset + progress)) {
                        outstream.write(this.content, offset, progress);
                        outstream.flush();
                        offset += (progress);
                        // The value passed is the running total written so far; the final
                        // remainder is never reported, so a body of exactly 1024 bytes or less
                        // gets no onUploadComplete call at all.
                        this.progressListener.onUploadComplete(offset);
                        // An interrupt between chunks stops the loop, leaving the rest of the body
                        // unwritten.
                        if (Thread.interrupted())
                            break;
                    } else {
                        outstream.write(this.content, offset,
                                this.content.length - offset);
                        break;
                    }
                }
            } else {
                // Without a listener the whole array is written in one call.
                outstream.write(this.content);
            }
            // The earlier interrupted checks have already cleared the flag, so this one only sees
            // an interrupt that arrived after them; if none did, the stream is flushed.
            if (Thread.interrupted())
                return;
            // Flushes the last chunk, or the single full write when there is no listener, to the
            // underlying connection.
            outstream.flush();
        }

    }
}
