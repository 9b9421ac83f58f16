/*
 * Subclasses FileProvider without overrides, so it behaves exactly like it under its own class
 * name.
 */
package ru.velbelix.lk.util

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider()
