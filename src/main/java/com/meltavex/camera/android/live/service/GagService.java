/*
 * Builds request parameters for live-room helper management and muting. Each call is sent through
 * ServiceProvider.sendJsonParamsRequest with a method name and a path. The INetResponse callback
 * receives the reply. Key names differ from call to call, some camelCase and some snake_case, so
 * each call's keys must be kept exactly as written.
 */
package com.meltavex.camera.android.live.service;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GagService
{
  public static INetRequest addHelper(long helperId, long roomId, boolean batchRun, INetResponse response)
  {
    // A JSONException from put is only printed, so the request still goes out with whatever keys
    // were set before the failure.
    JSONObject params =  new JSONObject();
    try
    {
      params.put("roomId", roomId);
      params.put("helperId", helperId);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // Sent with batching off; the returned handle comes straight from ServiceProvider.
    return ServiceProvider.sendJsonParamsRequest(params, false, "livevideo.addHelperToPlayer", "/livevideo/addHelperToPlayer", response);
  }

  public static INetRequest deleteHelper(long helperId, boolean batchRun, INetResponse response)
  {
    JSONObject params =  new JSONObject();
    try
    {
      params.put("helperId", helperId);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // Only the helper id is sent to identify the helper to remove; no room id goes with it.
    return ServiceProvider.sendJsonParamsRequest(params, false, "livevideo.deleteHelperToPlayer", "/livevideo/deleteHelperToPlayer", response);
  }

  /**
   * Mutes a whole room; unlike gagUser it forwards batchRun and returns nothing.
   */
  private static void gagLiveRoom(long operatorId, long roomId, int fromType, boolean batchRun, INetResponse response)
  {
    JSONObject params =  new JSONObject();
    try
    {
      params.put("gagOperator", operatorId);
      params.put("liveRoomId", roomId);
      params.put("fromType", fromType);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    ServiceProvider.sendJsonParamsRequest(params, batchRun, "livevideo.gagLiveRoom", "/livevideo/gagLiveRoom", response);
  }

  public static void gagUser(long operatorId, long userId, long roomId, int type, boolean batchRun, INetResponse response)
  {
    JSONObject params =  new JSONObject();
    try
    {
      params.put("gag_operator", operatorId);
      params.put("gag_userId", userId);
      params.put("live_room_id", roomId);
      // The type key is included only when type is 1; any other value sends no type at all.
      if (type == 1)
        params.put("type", type);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // Sent with batching off, and the request handle is not returned to the caller.
    ServiceProvider.sendJsonParamsRequest(params, false, "livevideo.gagUser", "/livevideo/gagUser", response);
  }

  /**
   * Carries the same operator, user and room as gagUser but under camelCase keys, and it forwards
   * batchRun.
   */
  private static void gagUserLocal(long operatorId, long userId, long roomId, boolean batchRun, INetResponse response)
  {
    JSONObject params =  new JSONObject();
    try
    {
      params.put("gagOperator", operatorId);
      params.put("userId", userId);
      params.put("liveRoomId", roomId);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    ServiceProvider.sendJsonParamsRequest(params, batchRun, "", "", response);
  }

  public static INetRequest getHelperList(boolean batchRun, INetResponse response)
  {
    // Sends an empty parameter object, so nothing in the request narrows the list.
    return ServiceProvider.sendJsonParamsRequest(new JSONObject(), false, "livevideo.getHelperListByPlayer", "/livevideo/getHelperListByPlayer", response);
  }

  public static INetRequest isGaged(long userId, long roomId, boolean batchRun, INetResponse response)
  {
    JSONObject params =  new JSONObject();
    try
    {
      params.put("gag_userId", userId);
      params.put("live_room_id", roomId);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // Uses the same snake_case user and room keys as gagUser, and is the only public call here
    // that forwards batchRun.
    return ServiceProvider.sendJsonParamsRequest(params, batchRun, "livevideo.isGaged", "/livevideo/isGaged", response);
  }
}
