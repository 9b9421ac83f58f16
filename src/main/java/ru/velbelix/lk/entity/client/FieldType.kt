/*
 * Field requirement level; only REQUIRED makes validate reject blank values.
 */
package ru.velbelix.lk.entity.client

enum class FieldType { REQUIRED, SUGGESTED }
