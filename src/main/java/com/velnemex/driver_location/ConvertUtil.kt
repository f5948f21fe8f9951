/*
 * Converts between the location library's ShippingNoteInfo objects and maps keyed by the same
 * fifteen field names. shippingNoteInfoToMap copies each field into a new HashMap.
 * fromShippingNoteInfo reverses this for a list of such maps and returns an array in list order.
 */
package com.velnemex.driver_location

import com.hdgq.locationlib.entity.ShippingNoteInfo

class ConvertUtil {

    companion object {
        /**
         * ShippingNoteInfo 转 Map
         */
        fun shippingNoteInfoToMap(info: ShippingNoteInfo): Map<String, Any?> {
            // Values are typed Any? so that null fields still keep their keys in the map.
            val shippingNoteMap = HashMap<String, Any?>()
            shippingNoteMap["alreadySendCount"] = info.alreadySendCount
            shippingNoteMap["driverName"] = info.driverName
            shippingNoteMap["endCountrySubdivisionCode"] = info.endCountrySubdivisionCode
            shippingNoteMap["endLatitude"] = info.endLatitude
            shippingNoteMap["endLocationText"] = info.endLocationText
            shippingNoteMap["endLongitude"] = info.endLongitude
            shippingNoteMap["interval"] = info.interval
            shippingNoteMap["sendCount"] = info.sendCount
            shippingNoteMap["serialNumber"] = info.serialNumber
            shippingNoteMap["shippingNoteNumber"] = info.shippingNoteNumber
            shippingNoteMap["startCountrySubdivisionCode"] = info.startCountrySubdivisionCode
            shippingNoteMap["startLatitude"] = info.startLatitude
            shippingNoteMap["startLocationText"] = info.startLocationText
            shippingNoteMap["startLongitude"] = info.startLongitude
            shippingNoteMap["vehicleNumber"] = info.vehicleNumber
            return shippingNoteMap
        }

        /**
         * Map 转 ShippingNoteInfo 数组集合
         */
        fun fromShippingNoteInfo(shippingNoteInfos: Any?): Array<ShippingNoteInfo>? {
            // This cast does not check the generic types, so a null argument gives null, while any
            // non-list value throws ClassCastException here.
            val list = shippingNoteInfos as MutableList<MutableMap<String, Any?>?>?

            if (list == null) {
                // A null input gives null, but an empty list goes on and yields an empty array.
                return null
            }

            val infoList = ArrayList<ShippingNoteInfo>(list.size)

            list.forEach {
                val shippingNoteInfo = ShippingNoteInfo()

                // Each list element must be a non-null map, because the !! throws on a null entry.
                // A missing or null count falls back to 0. The interval is read as Int and
                // widened, so 60 becomes 60L and a missing interval becomes 0L.
                shippingNoteInfo.alreadySendCount = it!!["alreadySendCount"] as Int? ?: 0
                // String and Double fields have no default, so a missing key gives null. A value
                // of another boxed type, such as an Int latitude, throws ClassCastException.
                shippingNoteInfo.driverName = it["driverName"] as String?
                shippingNoteInfo.endCountrySubdivisionCode = it["endCountrySubdivisionCode"] as String?
                shippingNoteInfo.endLatitude = it["endLatitude"] as Double?
                shippingNoteInfo.endLocationText = it["endLocationText"] as String?
                shippingNoteInfo.endLongitude = it["endLongitude"] as Double?
                shippingNoteInfo.interval = (it["interval"] as Int?)?.toLong() ?: 0
                shippingNoteInfo.sendCount = it["sendCount"] as Int? ?: 0
                shippingNoteInfo.serialNumber = it["serialNumber"] as String?
                shippingNoteInfo.shippingNoteNumber = it["shippingNoteNumber"] as String?
                shippingNoteInfo.startCountrySubdivisionCode = it["startCountrySubdivisionCode"] as String?
                shippingNoteInfo.startLatitude = it["startLatitude"] as Double?
                shippingNoteInfo.startLocationText = it["startLocationText"] as String?
                shippingNoteInfo.startLongitude = it["startLongitude"] as Double?
                shippingNoteInfo.vehicleNumber = it["vehicleNumber"] as String?

                infoList.add(shippingNoteInfo)
            }

            // The array keeps the input order and length, one ShippingNoteInfo for each map.
            return infoList.toTypedArray()
        }
    }

}
