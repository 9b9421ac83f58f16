package ru.velbelix.lk.ui._global.list

/**
 * Marker row telling a paginal adapter to show the next-page progress at the end of the list.
 */
object ProgresItem
