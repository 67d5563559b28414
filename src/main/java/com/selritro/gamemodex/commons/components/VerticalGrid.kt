/*
 * Measures each child at one exact column width and stacks rows of the given number of children
 * from top to bottom.
 */
package com.selritro.gamemodex.commons.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

/**
 * Lays its children out in rows of the given number of equal columns, in order.
 */
@Composable
fun VerticalGrid(modifier: Modifier = Modifier, columns: Int, content: @Composable () -> Unit) {
    Layout(content = content, modifier = modifier) { measurables, constraints ->
        val cellWidth = constraints.maxWidth / columns
        val cellConstraints = constraints.copy(minWidth = cellWidth, maxWidth = cellWidth, minHeight = 0)
        val rows = measurables.map { it.measure(cellConstraints) }.chunked(columns)
        // Each row is as tall as its tallest child; the last row may hold fewer children than
        // columns.
        val rowHeights = rows.map { row -> row.maxOf { it.height } }
        // The summed height is clamped to the parent's limits, so rows past maxHeight are placed
        // beyond the reported height.
        val height = rowHeights.sum().coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(constraints.maxWidth, height) {
            var y = 0
            rows.forEachIndexed { rowIndex, row ->
                row.forEachIndexed { column, placeable -> placeable.placeRelative(column * cellWidth, y) }
                y += rowHeights[rowIndex]
            }
        }
    }
}
