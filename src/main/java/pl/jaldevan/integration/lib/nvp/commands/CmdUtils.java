/*
 * Shared static helpers for the command classes: reading optional positional fields, decoding the
 * JSON extra-attribute field into a map or a Gson object, checking parameter lengths, and
 * supplying two persisted identifiers. getEcrId and nextToken cache their values in static fields
 * and store them through NvpProvider.sharedPreferences, so the provider must exist before either
 * is called. The override setters force a fixed ecrId or token. The reset methods clear only the
 * cached values, so the next call reloads from preferences.
 */
package pl.jaldevan.integration.lib.nvp.commands;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.jaldevan.integration.lib.nvp.NvpProvider;
import pl.jaldevan.integration.lib.other.BooleanSerializer;
import pl.jaldevan.integration.lib.protocol.HexString;

public final class CmdUtils {
  /**
   * -1 means not yet loaded; nextToken then reads the stored counter from preferences.
   */
  private static int nextToken = -1;

  private static String ecrId;

  /**
   * When non-null, these win over the cached and stored values until they are set back to null.
   */
  private static String overrideEcrId;
  private static HexString overrideNextToken;

  private CmdUtils() { }

  public static void overrideEcrId(final String ecrIdToSend) {
    overrideEcrId = ecrIdToSend;
  }

  public static void resetEcrId() {
    ecrId = null;
  }

  public static void overrideNextToken(final HexString token) {
    overrideNextToken = token;
  }

  public static void resetNextToken() {
    nextToken = -1;
  }

  public static String getOrNullString(String[] data, int idx) {
    return getOrDefaultString(data, idx, null);
  }

  public static Boolean getOrNullBoolean(String[] data, int idx) {
    return getOrDefaultBoolean(data, idx, null);
  }

  public static Integer getOrNullInteger(String[] data, int idx) {
    return getOrDefaultInteger(data, idx, null);
  }

  public static Long getOrNullLong(String[] data, int idx) {
    return getOrDefaultLong(data, idx, null);
  }

  /**
   * A null array, an index past the end, or a null or empty element gives the default; the same
   * holds for the Boolean, Integer and Long variants.
   */
  public static String getOrDefaultString(String[] data, int idx, String defValue) {
    return data != null && data.length > idx && data[idx] != null && !data[idx].isEmpty() ? data[idx] : defValue;
  }

  public static Boolean getOrDefaultBoolean(String[] data, int idx, Boolean defValue) {
    // Boolean.valueOf gives true only for "true" ignoring case, so "1" or "yes" become false.
    return data != null && data.length > idx && data[idx] != null && !data[idx].isEmpty() ? Boolean.valueOf(data[idx]) : defValue;
  }

  public static Integer getOrDefaultInteger(String[] data, int idx, Integer defValue) {
    // A non-numeric element throws NumberFormatException rather than returning the default;
    // getOrDefaultLong behaves the same.
    return data != null && data.length > idx && data[idx] != null && !data[idx].isEmpty() ? Integer.valueOf(data[idx]) : defValue;
  }

  public static Long getOrDefaultLong(String[] data, int idx, Long defValue) {
    return data != null && data.length > idx && data[idx] != null && !data[idx].isEmpty() ? Long.valueOf(data[idx]) : defValue;
  }

  public static JSONArray getExtraAttributesAsJSON(final String[] data, int idx) {
    // Malformed JSON is printed and treated like a missing field, returning null.
    if (data != null && idx < data.length && data[idx] != null && !data[idx].isEmpty()) {
      try {
        return new JSONArray(data[idx]);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Takes only the first name of each object, skips objects with no names, and maps empty values
   * to null. A repeated key keeps its last value. For example, [{"A":"1"},{"B":""}] gives {A=1,
   * B=null}. Returns null if no object had a name. On a JSONException, such as an element that is
   * not an object, it returns whatever was collected before it.
   */
  public static HashMap<String, String> getExtraAttributes(final JSONArray atrs) {
    if (atrs == null) return null;
    HashMap<String, String> map = null;
    try {
      for (int i = 0; i < atrs.length(); ++i) {
        JSONObject jobj = atrs.getJSONObject(i);
        JSONArray names = jobj.names();
        if (names == null) continue;
        String key = names.getString(0);
        Object value = jobj.get(key);
        if (map == null) map = new HashMap<>();
        map.put(key, value != null && !String.valueOf(value).isEmpty() ? String.valueOf(value) : null);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return map;
  }

  public static <E> E getExtraAttributesToClass(Class<E> clazz, final String[] data, int idx) {
    HashMap<String, String> atr = getExtraAttributes(getExtraAttributesAsJSON(data, idx));
    if (atr == null) return null;
    try {
      // Rebuilds a flat JSON object from the string map so Gson can bind it to clazz, using
      // getGson's Boolean handling.
      JSONObject respatr = new JSONObject();
      for (String key : atr.keySet()) respatr.put(key, atr.get(key));
      return CmdUtils.getGson().fromJson(respatr.toString(), clazz);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  public static <P> P validateParameter(String attribute, P s, boolean required, int maxLength) {
    return validateParameter(attribute, s, required, 1, maxLength);
  }

  public static <P> P validateParameter(String attribute, P s, boolean required, int minLength, int maxLength) {
    // Validates the value's String.valueOf form, so for a number the digit count is checked; for
    // example, 12345 with maxLength 4 throws. Returns the original object, or null when it was
    // null and not required.
    if (validateParameter(attribute, s != null ? String.valueOf(s) : null, required, minLength, maxLength) == null) return null;
    return s;
  }

  public static String validateParameter(String attribute, String s, boolean required, int maxLength) {
    return validateParameter(attribute, s, required, 1, maxLength);
  }

  public static String validateParameter(String attribute, String s, boolean required, int minLength, int maxLength) {
    // Null is allowed only when not required. Otherwise the length must lie within
    // minLength..maxLength inclusive: "" fails the default minLength of 1, and "abcd" fails a
    // maxLength of 3.
    if (required && s == null) throw new IllegalArgumentException(attribute + " is required");
    if (s == null) return null;
    if (s.length() < minLength || s.length() > maxLength) {
      throw new IllegalArgumentException(attribute + " has wrong required length (minLength=" + minLength + "; maxLength=" + maxLength + ")");
    }
    return s;
  }

  public static String getEcrId() {
    if (overrideEcrId != null) return overrideEcrId;
    // Falls back from the cache to preferences. With neither, a random UUID's 32 hex digits
    // without dashes are cut to the first ECR_ID_LENGTH (20) and committed, so later calls and
    // restarts reuse the same id.
    if (ecrId == null) {
      if ((ecrId = NvpProvider.sharedPreferences.getString("ecrId", null)) == null) {
        ecrId = UUID.randomUUID().toString().replaceAll("-","").substring(0, Constants.ECR_ID_LENGTH);
        NvpProvider.sharedPreferences.edit().putString("ecrId", ecrId).commit();
      }
    }
    return ecrId;
  }

  public static Gson getGson() {
    // Builds a new Gson on every call, registering BooleanSerializer for both Boolean and boolean
    // so either field type is handled the same way.
    GsonBuilder gsonBuilder = new GsonBuilder();
    BooleanSerializer booleanSerializer = new BooleanSerializer();
    gsonBuilder.registerTypeAdapter(Boolean.class, booleanSerializer);
    gsonBuilder.registerTypeAdapter(boolean.class, booleanSerializer);
    return gsonBuilder.create();
  }

  public static HexString nextToken() {
    // An override is returned as is on every call, without advancing or saving the counter.
    if (overrideNextToken != null) return overrideNextToken;

    if (nextToken == -1) {
      nextToken = NvpProvider.sharedPreferences.getInt("nextToken", 0);
    }

    // Wraps before the increment so ++ cannot overflow into a negative value.
    if (nextToken == Integer.MAX_VALUE) nextToken = 0;
    // The counter is incremented before use, so an empty store yields 1 first. For example, stored
    // 9 gives 10, then hex "a", padded to "000a" and returned as "000A".
    String nextTokenHex = Integer.toHexString(++nextToken);

    // Shorter hex strings are left-padded with zeros to TOKEN_MIN_LENGTH (4). Past
    // TOKEN_MAX_LENGTH (6), i.e. above 0xFFFFFF, the counter restarts at 0 and the recursion
    // yields "0001".
    if (nextTokenHex.length() < Constants.TOKEN_MIN_LENGTH) {
      final String zeros = String.format("%0" + Constants.TOKEN_MIN_LENGTH + "d", 0);
      nextTokenHex = zeros.substring(0, zeros.length() - nextTokenHex.length()) + nextTokenHex;
    } else if (nextTokenHex.length() > Constants.TOKEN_MAX_LENGTH) {
      nextToken = 0;
      return nextToken();
    }
    // Odd lengths get a leading zero so the token has an even number of hex digits; for example,
    // 0x10000 gives "10000", then "010000".
    if (nextTokenHex.length() % 2 != 0) nextTokenHex = "0" + nextTokenHex;
    // Committed on each call so the sequence continues after a restart instead of starting over.
    NvpProvider.sharedPreferences.edit().putInt("nextToken", nextToken).commit();
    return HexString.create(nextTokenHex.toUpperCase());
  }
}
