// Stands in for the radio app's station entity (com.valdetra.radio.entities.RadioStation): an FM/AM
// station (or a station's local asset) as the radio app's provider reports it.
package com.valdetra.radio.entities

data class RadioStation(
    val icon: String? = null,
    val title: String? = null,
    /** Frequency in the radio's units (e.g. 8750 for 87.5 MHz). */
    val freq: Int = 0,
    /** Path of the station's cover image, or the name of a skin drawable. */
    val cover: String? = null,
    val url: String? = null,
)
