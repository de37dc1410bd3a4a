/*
 * Defines order statuses keyed by integer id. Each status maps to a string resource for its label
 * and a colour resource. fromInt turns a stored id back into a status.
 */
package valnozo.doctorbrewer.enuns

import net.zalbeto.android.neanderthal.R

enum class EnumOrderStatus(val id: Int) {

    NONE(0),
    PENDING(1),
    WAITINGFORCONFIRMATION(2),
    PREPARING(3),
    OUTFORDELIVERY(4),
    DELIVERED(5),
    CANCELED(6);

    companion object {
        private val map = EnumOrderStatus.values().associateBy(EnumOrderStatus::id)
        /**
         * Ids outside 0..6 give null, so callers must handle a missing status.
         */
        fun fromInt(type: Int) = map[type]
    }

    /**
     * Each declared status has its own string; the else branch falls back to R.string.none.
     */
    fun getName():Int{
        return when(this.id){
            NONE.id -> R.string.none
            PENDING.id -> R.string.pending
            WAITINGFORCONFIRMATION.id -> R.string.waiting_for_confirmation
            PREPARING.id -> R.string.preparing
            OUTFORDELIVERY.id -> R.string.out_for_delivery
            DELIVERED.id -> R.string.delivered
            CANCELED.id -> R.string.canceled
            else ->R.string.none
        }
    }


    /**
     * NONE hits the else branch, which gives the same colour as pending.
     */
    fun getColor():Int{
        // PENDING and CANCELED share dark3 with the fallback, the three in-progress states share
        // colorTertiary, and only DELIVERED uses colorFourth.
        return when(this.id){
            PENDING.id -> R.color.dark3
            WAITINGFORCONFIRMATION.id,
            PREPARING.id,
            OUTFORDELIVERY.id -> R.color.colorTertiary
            DELIVERED.id -> R.color.colorFourth
            CANCELED.id -> R.color.dark3
            else ->R.color.dark3
        }
    }

}
