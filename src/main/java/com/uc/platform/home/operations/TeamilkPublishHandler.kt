/*
 * Intercepts a publisher launch whose extras carry a publisher_ext_params map with act_id set to
 * act_teamilk. For such a launch it applies the operations description and turns the
 * reject_reasons JSON string into a String array with a title. It then starts the publisher and
 * returns true. Any other request returns false and is left untouched.
 */
package com.uc.platform.home.operations

import android.content.Context
import android.os.Bundle
import com.uc.platform.home.publisher.PublisherHelper
import com.uc.platform.home.publisher.PublisherInterceptors
import org.json.JSONArray
import org.json.JSONException

class TeamilkPublishHandler : PublisherInterceptors.Interceptor {
    override fun handle(context: Context, requestCode: Int, extras: Bundle?): Boolean {
        if (extras == null) return false
        val params = extras.getSerializable("publisher_ext_params") as HashMap<String, Any>?
            ?: return false
        val actId = params["act_id"] as String?
        if (actId != "act_teamilk") return false

        OperationsInterceptor.applyDescription(actId, params)

        // The raw value is removed first. A non-string value, an empty array or malformed JSON
        // therefore leaves no reject_reasons entry at all.
        val rejectReasons = params.remove("reject_reasons")
        if (rejectReasons is String) {
            try {
                val jsonArray = JSONArray(rejectReasons)
                if (jsonArray.length() > 0) {
                    val reasons = arrayOfNulls<String>(jsonArray.length())
                    for (i in reasons.indices) {
                        reasons[i] = jsonArray.getString(i)
                    }
                    params["reject_reasons_title"] = "动态内容未过审原因"
                    params["reject_reasons"] = reasons
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        PublisherHelper.startPublisher(context, requestCode, extras)
        return true
    }
}
