/*
 * Keeps an address block as nine nullable field slots plus the chosen country and region, and
 * reports them through Form as a presence check, an ordered list and a title.
 */
package ru.velbelix.lk.ui.compose.check

import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.common.Country
import ru.velbelix.lk.entity.common.Region

class AddressForm : Form {

    var countryField: Field? = null
    var registrationRegionField: Field? = null
    var cityField: Field? = null
    var districtField: Field? = null
    var streetField: Field? = null
    var houseField: Field? = null
    var corpsField: Field? = null
    var buildingField: Field? = null
    var apartmentField: Field? = null

    var country: Country? = null
    var registrationRegion: Region? = null

    /**
     * True as soon as any one slot is non-null; country and registrationRegion are not checked.
     */
    override fun isNotEmpty(): Boolean =
        countryField != null || registrationRegionField != null || cityField != null || districtField != null ||
            streetField != null || houseField != null || corpsField != null || buildingField != null ||
            apartmentField != null

    /**
     * Null slots are dropped and the order runs from country to apartment, so with only city and
     * house set the result is [city, house].
     */
    override fun asList(): List<Field> = listOfNotNull(
        countryField,
        registrationRegionField,
        cityField,
        districtField,
        streetField,
        houseField,
        corpsField,
        buildingField,
        apartmentField
    )

    override fun blockTitle(): String = "Адрес"
}
