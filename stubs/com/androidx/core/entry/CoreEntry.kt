// Stand-in for the vendor core SDK's config entries (CoreEntry: one ad position; CorePriceEntry: a
// price-report rule), for running under Robolectric/JVM. Filled by Gson from CoreManager's config JSON.
package com.androidx.core.entry

class CoreEntry {
    var positionId: String? = null
    var luckId: String? = null
}

class CorePriceEntry {
    var bid: String? = null
    var sumPrice: String? = null
    var kppricenew: String? = null
    var qppricenew: String? = null
    var cppricenew: String? = null
    var type: String? = null
    var frequency: String? = null
}
