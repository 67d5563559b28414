/*
 * Renders a single text input inside a rounded, filled box, with its text held in a MutableState
 * that the caller owns. Each edit goes from TextField's onValueChange through an optional length
 * limit into enteredText, then to onTextChange. The next recomposition reads enteredText back as
 * the value shown. Every size passes through DisplayUnitConverterCompose before it becomes dp or
 * sp.
 */
package com.selritro.gamemodex.commons.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose

/**
 * The caller must keep enteredText across recompositions, because this function both reads it and
 * writes to it. A maxChar of 0 means there is no length limit. The fontSize and textAlign values
 * reach only the placeholder, not the typed text.
 */
@Composable
fun GameModeXTextInput(
    hintText: String,
    enteredText: MutableState<TextFieldValue>,
    keyboardType: KeyboardType = KeyboardType.Text,
    fontSize: TextUnit = DisplayUnitConverterCompose.getSP(18).sp,
    textAlign: TextAlign = TextAlign.Center,
    maxChar: Int = 0,
    isMoreSpace: Boolean = false,
    boxRoundRadius: Dp = DisplayUnitConverterCompose.getDP(12).dp,
    background: Color = colorResource(id = R.color.focus_mode_home_tag_bg),
    onTextChange: ((text: String) -> Unit)? = null
) {
    // runCatching catches any exception thrown inside this block, and its Result is discarded. A
    // failure here therefore leaves nothing drawn, and the caller gets no error.
    runCatching {
        var borderColor by remember(2) { mutableStateOf(R.color.focus_time_unselect_text) }
        // With isMoreSpace, heightIn sets a minimum of 150 scaled dp, and the box can still grow
        // past that. Without it, the box wraps its content. The background is drawn before the
        // padding, so the 8 dp horizontal inset falls inside the colored rounded area.
        Box(
            modifier = (if (isMoreSpace) Modifier.heightIn(
                DisplayUnitConverterCompose.getDP(150).dp
            ) else Modifier.wrapContentHeight())
                .fillMaxWidth()
                .background(
                    background,
                    shape =
                    RoundedCornerShape(
                        boxRoundRadius
                    )
                )
                .padding(
                    horizontal = DisplayUnitConverterCompose.getDP(8).dp,
                    vertical = DisplayUnitConverterCompose.getDP(0).dp
                ),
            contentAlignment = if (isMoreSpace) Alignment.TopStart else
                Alignment.CenterStart
        ) {
            // Only keyboardType is changed here, so the other defaults, such as IME action and
            // capitalization, stay as they are.
            val keyboardOptions =
                KeyboardOptions.Default.copy(keyboardType = keyboardType)

            // The transparent background and indicator colors hide TextField's own fill and
            // underline. That leaves the Box's rounded background as the only visible frame.
            TextField(
                value = enteredText.value,
                onValueChange = {
                    if (maxChar == 0) {
                        // The whole TextFieldValue is stored, including selection and composition.
                        // This means cursor moves are kept too, not only changes to the text.
                        enteredText.value = it
                    } else {
                        // An edit that would pass maxChar is rejected whole, not trimmed. With
                        // maxChar 5, pasting "xy" after "abcd" leaves "abcd". The onTextChange callback
                        // below still fires, with the unchanged text.
                        if (it.text.length <= maxChar) {
                            // Selection-only changes keep the same length, so they pass this check
                            // whenever the current text is within maxChar. A negative maxChar
                            // makes the check always false, so every edit is rejected.
                            enteredText.value = it
                        }
                    }
                    onTextChange?.invoke(enteredText.value.text)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged {
                        if (it.isFocused) {
                            borderColor =
                                R.color.accent_color
                        } else {
                            borderColor =
                                R.color.focus_time_unselect_text
                        }
                    },
                placeholder = {
                    Text(
                        modifier = Modifier.fillMaxWidth(), color = Color.White,
                        text = hintText,
                        fontSize = fontSize,
                        textAlign = textAlign,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                },
                keyboardOptions = keyboardOptions,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = Color.White,
                    backgroundColor = Color.Transparent,
                    cursorColor = Color.White,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )

        }
    }
}
