/*
 * Base callback that turns a network JsonValue into a fixed sequence of subclass hooks. response()
 * checks the reply with Methods.noError, then dispatchJson routes it by the object-or-array marker
 * set through setJsonSymbolAndKey, calling onResponseData synchronously on the calling thread. The
 * outcome (success, network failure or empty) is then posted to an internal Handler. The Handler
 * later calls onDataReady, onNetworkFail or onEmpty, and in each of those three cases follows with
 * onRequestFinished. setNetWorkFail and setEmptyType store the type that those handler callbacks
 * receive.
 */
package com.meltavex.camera.android.game.gamecenter.model;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用的网络请求回调抽象类
 */
public abstract class ResponseImp implements INetResponse {

  // json数据标记：jsonObject 或者 jsonArray
  public enum JsonSmybol {
    IS_JSON_OBJ, IS_JSON_ARRAY,
  }

  public enum NetWorkFail {
    PAGE_NOT_NETWORK,// 完全没有网络或者完全没有数据
    REFRESH_NOT_NETWORK,// 刷新失败
    LOAD_MORE_NOT_NETWORK,// 加载更多失败
  }

  /**
   * Together with itemClass this enables reflective list parsing in parseJsonToList, which accepts
   * only List.class as the container.
   */
  private Class	containerType;										// 集合类型：List
  private Class	itemClass;												// 具体是哪个类

  // 使用jsonArray的时候需要使用到jsonKey
  private JsonSmybol		jsonSymbol;			// 数据的标记
  /**
   * Key of the array inside the reply object; when it is empty, an array-marked reply is reported
   * as empty and no list is parsed.
   */
  private String				jsonKey;

  /**
   * Message codes posted to the handler; sendHandlerMessage and handleMessage match on the literal
   * values 1, 2 and 3, so these fields must keep those values.
   */
  private static int		msgSuccess			= 1;
  private static int		msgNetworkFail	= 2;
  private static int		msgEmpty				= 3;
  private static String	responseTag			= "response_tag";
  /**
   * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
   * that constructs this object. The callbacks below run on that thread, and constructing on a
   * thread without a Looper throws.
   */
  private Handler				handler					= new Handler() {
  																public void handleMessage(
  																		Message msg) {
  																	super.handleMessage(msg);
  																	int flag = msg.what;
  																	new StringBuilder(
  																			"hander symbol")
  																			.append(flag);
  																	switch (flag) {
																  	case 1:
                                                                        ResponseImp.this.onDataReady();
                                                                        ResponseImp.this.onRequestFinished();
  																		break;
  																	case 2:
                                                                        // A failure with no type set is reported as a
                                                                        // whole-page failure; the default is written into
                                                                        // the field, so later failures also get it unless
                                                                        // setNetWorkFail changes it.
                                                                        if (ResponseImp.this.netWorkFail == null) {
                                                                            ResponseImp.this.netWorkFail = NetWorkFail.PAGE_NOT_NETWORK;
  																		}
                                                                        ResponseImp.this.onNetworkFail(ResponseImp.this.netWorkFail);
                                                                        ResponseImp.this.onRequestFinished();
  																		break;
  																	case 3:
                                                                        // emptyType is passed exactly as stored and is null
                                                                        // if setEmptyType was never called.
                                                                        ResponseImp.this.onEmpty(ResponseImp.this.emptyType);
                                                                        ResponseImp.this.onRequestFinished();
  																		break;
  																	default:
  																		break;
  																	}
  																}
  															};
  NetWorkFail		netWorkFail;
  ResponseEmptyType	emptyType;

  public ResponseImp() {
  }

  /**
   * 网络请求开始
   */
  public abstract void onRequestStart();

  /**
   * 网络请求结束
   */
  public abstract void onRequestFinished();

  /**
   * 数据回调，object为反射解析出的列表或者null
   */
  public abstract void onResponseData(INetRequest request, JsonObject jsonObject, Object object);

  /**
   * 取消网络请求
   */
  public abstract void onRequestCancelled();

  /**
   * 网络请求失败
   */
  public abstract void onNetworkFail(NetWorkFail netWorkFail);

  public enum ResponseEmptyType {
    DEFAULT_EMPTY_TYPE, // 默认空
    REFRESH_EMPTY_TYPE, // 下拉刷新回调没有数据
    LOAD_MORE_EMPTY_TYPE,// 加载更多回调，没有数据
  }

  /**
   * 回调了没有数据的完全空
   * 
   * @param emptyType
   */
  public abstract void onEmpty(ResponseEmptyType emptyType);

  /**
   * 数据已经准备好
   */
  public abstract void onDataReady();

  /**
   * 发起网络请求的时候需要标记数据类型，
   * 
   * @param symbol
   *          ：json的数据类型对象
   * @param jsonKey
   *          ：可选值，如果是jsonArray类型，需要提供对应的string key
   */
  public final void setJsonSymbolAndKey(JsonSmybol symbol, String jsonKey) {
    // Must be set before a reply arrives: dispatchJson switches on jsonSymbol, and a switch on a
    // null enum throws NullPointerException.
    this.jsonSymbol = symbol;
    this.jsonKey = jsonKey;

  }

  /**
   * 网络请求失败的时候，提供类型参数
   * 
   * @param netFail
   */
  public final void setNetWorkFail(NetWorkFail netFail) {
    this.netWorkFail = netFail;
  }

  /**
   * 当请求数据为空的时候，提供类型参数
   * 
   * @param type
   */
  public final void setEmptyType(ResponseEmptyType type) {
    this.emptyType = type;
  }

  private void setContainerType(Class containerType) {
    this.containerType = containerType;
  }

  private void setItemClass(Class itemClass) {
    this.itemClass = itemClass;
  }

  private boolean isJsonKeyEmpty() {
    return TextUtils.isEmpty(this.jsonKey);
  }

  /**
   * 为实体类设置属性值
   * 
   * @param field
   * @param obj
   * @param json
   */
  private static void setFieldValue(Field field, Object obj, JsonObject json) {
    // Chooses the conversion by the field type's simple name; only int, Long, boolean and String
    // fields are written, and any other field keeps its value. The JSON key read is that same type
    // name, e.g. an int field is filled from json.getNum("int"), narrowed by the cast.
    String simpleName = field.getType().getSimpleName();
    try {
      if ("int".equals(simpleName)) {
        int value = (int) json.getNum(simpleName);
        field.set(obj, value);
      } else if ("Long".equals(simpleName)) {
        long value = json.getNum(simpleName);
        field.set(obj, value);
      } else if ("boolean".equals(simpleName)) {
        boolean value = json.getBool(simpleName);
        field.set(obj, value);
      } else if ("String".equals(simpleName)) {
        String value = json.getString(simpleName);
        field.set(obj, value);
      }
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  private JsonArray getJsonArray(JsonObject json) {
    return json.getJsonArray(this.jsonKey);
  }

  /**
   * 公用的检测
   * 
   * @param json
   */
  private static void checkErrorCode(JsonObject json) {
    // Only codes -99 and -97 show the no-network toast; response() posts the failure message
    // afterwards for every code.
    int errorcode = (int) json.getNum("error_code");
    String errormsg = json.getString("error_msg");
    if (errorcode == -99 || errorcode == -97) {
      Methods.showToast("无法连接网络，请检查你的手机网络设置",
          false);
    }
  }

  /**
   * 反射添加数据
   * 
   * @param json
   */
  private Object parseJsonToList(JsonObject json) {
    Long startTime = System.currentTimeMillis();
    Object objList = null;
    // Returns null unless an item class, a List container and a non-empty key are all set; in that
    // case callers pass null as the parsed object.
    if (this.itemClass != null
        && this.containerType != null
        && !this.isJsonKeyEmpty()
        && this.containerType == List.class) {
      Field[] declaredFields = this.itemClass.getDeclaredFields();
      objList = new ArrayList();
      Object temp = null;
      JsonArray jsonArray = json.getJsonArray(this.jsonKey);
      int size = jsonArray.size();
      for (int i = 0; i < size; i++) {
        try {
          // Each array element gets a fresh instance from the item class's no-argument
          // constructor, added to the list before its fields are filled.
          temp = this.itemClass.newInstance();
          ((List) objList).add(temp);
        } catch (InstantiationException e1) {
          e1.printStackTrace();
        } catch (IllegalAccessException e1) {
          e1.printStackTrace();
        }

        // 获取json对象
        JsonObject json2 = (JsonObject) jsonArray.get(i);
        // Every declared field, private ones included, is made accessible and filled from the
        // element.
        for (Field field : declaredFields) {
          field.setAccessible(true);
          setFieldValue(field, temp, json2);
        }
      }
      Long endTime = System.currentTimeMillis();
      new StringBuilder("反射消耗时间").append(endTime - startTime);
    }
    return objList;
  }

  @SuppressWarnings("unused")
  private void dispatchJson(INetRequest request, JsonObject json) {
    String jsonString;
    switch (this.jsonSymbol) {
    // For the object marker, an empty string form counts as a network failure. Otherwise, when no
    // item class or container is set, the raw json goes to onResponseData with a null object, and
    // success is posted.
    case IS_JSON_OBJ:
      jsonString = json.toString();
      if (TextUtils.isEmpty(jsonString)) {
        this.sendHandlerMessage(msgNetworkFail);
      } else {
        if (this.itemClass != null && this.containerType != null) {
          if (this.containerType == List.class) {
            Object list = new ArrayList();
            Field[] declaredFields = this.itemClass.getDeclaredFields();
          }
        } else {
          // 这是Json接入数据
          this.onResponseData(request, json, null);
        }
        this.sendHandlerMessage(msgSuccess);
      }
      break;
    case IS_JSON_ARRAY:
      new StringBuilder("服务器返回的json数据").append(json);
      // A missing key or an absent array is reported as empty, not as a failure.
      if (TextUtils.isEmpty(this.jsonKey) || this.getJsonArray(json) == null) {
        // 这是解析Key错误
        new StringBuilder("解析JsonArray为空").append(json);
        this.sendHandlerMessage(msgEmpty);
      } else {
        // Example: with key "list" holding 3 objects, onResponseData receives the json plus a
        // 3-element list when item class and container are set, then success is posted. A 0-length
        // array posts empty and skips onResponseData.
        if (this.getJsonArray(json).size() != 0) {
          if (this.itemClass != null && this.containerType != null) {
            // 反射解析为列表后回调给接入方
            this.onResponseData(request, json, this.parseJsonToList(json));
          } else {
            // 直接将json回调给接入方
            this.onResponseData(request, json, null);
          }
          this.sendHandlerMessage(msgSuccess);
        } else {
          this.sendHandlerMessage(msgEmpty);
        }
      }
      break;

    default:
      break;
    }

  }

  /**
   * Any non-object value, and any object that Methods.noError rejects, ends in the network-failure
   * path; only accepted objects reach dispatchJson.
   */
  public void response(final INetRequest request, JsonValue jsonValue) {
    if (jsonValue instanceof JsonObject) {
      JsonObject json = (JsonObject) jsonValue;
      if (Methods.noError(request, json)) {
        new StringBuilder("服务器返回的 json数据").append(jsonValue);
        dispatchJson(request, json);
      } else {
        checkErrorCode(json);
        new StringBuilder("服务器返回的error json数据").append(jsonValue);
        sendHandlerMessage(msgNetworkFail);
      }
    } else {
      new StringBuilder("服务器返回的errors json数据").append(jsonValue);
      sendHandlerMessage(msgNetworkFail);
    }
  }

  /**
   * Each known code posts one message with the matching what value; any other value posts nothing.
   */
  private void sendHandlerMessage(int result) {
    switch (result) {
    case 3: {
      Message msg = handler.obtainMessage();
      msg.what = msgEmpty;
      handler.sendMessage(msg);
    }
      break;
    case 2: {
      Message msg = handler.obtainMessage();
      msg.what = msgNetworkFail;
      handler.sendMessage(msg);
    }
      break;
    case 1: {
      Message msg = handler.obtainMessage();
      msg.what = msgSuccess;
      handler.sendMessage(msg);
    }
      break;
    default:
      break;
    }
  }

}
