/*
 * Supplies the tire pressure portrait and landscape layout ids to CustomCard2's transition-based
 * switching.
 */
package com.valdetra.launcher15.fragments.cards

import com.valdetra.launcher15.R

class TirePressureCard2 : CustomCard2() {
    override fun portraitLayout(): Int {
        return R.layout.tpms_card_portrait
    }

    override fun landscapeLayout(): Int {
        return R.layout.tpms_card_land
    }
}
