/*
 * Maps integer ids to meat-doneness choices, each with a Portuguese label and an order-note
 * sentence; NOT_SELECT gives empty strings from both.
 */
package net.zalbeto.android.neanderthal.enums

enum class EnumMeatPoint(val id: Int) {
    POINT(0),
    LEAST(1),
    MORE(2),
    NOT_SELECT(3);

    companion object {
        /**
         * fromInt returns null for any id outside 0..3, because the map holds only the declared
         * ids.
         */
        private val map = EnumMeatPoint.values().associateBy(EnumMeatPoint::id)
        fun fromInt(type: Int) = map[type]
    }

    fun getName():String{
        return when(this.id){
            POINT.id -> "Ao Ponto"
            LEAST.id -> "Ponto menos"
            MORE.id -> "Ponto mais"
            else ->""
        }
    }
    fun getObservation():String{
        return when(this.id){
            POINT.id -> "Ponto da carne: Ao Ponto."
            LEAST.id -> "Ponto da care: Ponto menos."
            MORE.id -> "Ponto da carne: Ponto mais."
            else ->""
        }
    }
}
