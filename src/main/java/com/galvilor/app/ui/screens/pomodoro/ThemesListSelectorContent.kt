/*
 * Renders one selectable card per desk clock theme into a lazy list and highlights the card equal
 * to the selected theme. The class is itself a function from LazyListScope to Unit, so an instance
 * can be passed where lazy list content is expected, and invoke adds the items. Selection state is
 * not kept here. The selected theme comes in through the constructor and taps go out through
 * onSelectTheme, so the highlight only moves when the caller supplies a new instance with the new
 * selection.
 */
package com.galvilor.app.ui.screens.pomodoro

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Both values are fixed for the life of the instance. A changed selection needs a new object.
 */
class ThemesListSelectorContent(
    private val selectedTheme: DeskClockVisualTheme,
    private val onSelectTheme: (DeskClockVisualTheme) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // values() returns a fresh array in declaration order. Items are given no key, so the list
        // identifies them by position.
        scope.items(DeskClockVisualTheme.values()) { theme ->
            val isSelected = selectedTheme == theme

            // The whole card is clickable. Selected cards get the lighter navy fill and a 1.5 dp
            // border in the theme's primaryColor. Other cards get a white border at 8% alpha.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = ThemeSelectHandler(onSelectTheme, theme)),
                shape = RoundedCornerShape(12.dp),
                color = if (isSelected) Color(0xFF1E2E4A) else Color(0xFF131B2A),
                border = BorderStroke(
                    width = 1.5.dp,
                    color = if (isSelected) theme.primaryColor else Color.White.copy(alpha = 0.08f)
                )
            ) {
                Row(
                    modifier = Modifier.padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Clipping comes before background so the fill follows the 12 dp rounded
                    // corners. The faint border is drawn after, with the same shape.
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(theme.cardBackground)
                            .border(1.dp, Color.White.copy(alpha = 0.05f), RoundedCornerShape(12.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        // The icon has no content description; the title text beside it names the
                        // theme.
                        Icon(
                            imageVector = theme.icon,
                            contentDescription = null,
                            tint = theme.primaryColor,
                            modifier = Modifier.size(24.dp)
                        )
                    }

                    Spacer(modifier = Modifier.width(14.dp))

                    // weight(1f) comes from the enclosing Row's scope. The text column takes the
                    // width left after the 48 dp tile, the 14 dp gap and the badge, so long
                    // descriptions wrap rather than push the badge out.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = theme.title,
                            fontWeight = FontWeight.Bold,
                            fontSize = 15.sp,
                            color = if (isSelected) theme.primaryColor else Color.White
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = theme.description,
                            fontSize = 11.sp,
                            color = Color.White.copy(alpha = 0.5f),
                            lineHeight = 15.sp
                        )
                    }

                    // The check badge is drawn only on the selected card. Padding follows
                    // background, so the circle stays 22 dp while the check icon fills the inner
                    // 16 dp (22 minus 3 on each side).
                    if (isSelected) {
                        Box(
                            modifier = Modifier
                                .size(22.dp)
                                .clip(CircleShape)
                                .background(theme.primaryColor)
                                .padding(3.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The near-black tint keeps the check visible against the bright
                            // primaryColor circle.
                            Icon(
                                Icons.Default.Check,
                                contentDescription = "Selected",
                                tint = Color(0xFF121218),
                                modifier = Modifier.fillMaxSize()
                            )
                        }
                    }
                }
            }
        }
    }
}
