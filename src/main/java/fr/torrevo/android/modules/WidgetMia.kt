/*
 * Renders a home-screen widget with Glance. It fetches a text from AccesRapide.prochaineInfo off
 * the main thread, then composes a rounded column that holds a fixed title and that text. A tap
 * anywhere on the widget launches the activity given by AccesRapide.intentEcoute.
 */
package fr.torrevo.android.modules

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Widget d'écran d'accueil : ouvre l'écoute de Mia et affiche la prochaine info. */
class WidgetMia : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // The lookup runs on Dispatchers.IO and finishes before provideContent, so the composed
        // content only holds a plain string and does no loading itself; the text stays as fetched
        // during this call.
        val info = withContext(Dispatchers.IO) { AccesRapide.prochaineInfo(context) }
        provideContent {
            // The click action sits on the root column, which fills the widget, so the whole
            // surface is the tap target and not only the title.
            Column(
                modifier = GlanceModifier
                    .fillMaxSize()
                    .background(Color(0xFF1D1842))
                    .cornerRadius(24.dp)
                    .padding(horizontal = 24.dp)
                    .clickable(actionStartActivity(AccesRapide.intentEcoute(context))),
                verticalAlignment = Alignment.CenterVertically,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "Parler à Mia",
                    style = TextStyle(
                        color = ColorProvider(Color(0xFFECE9FF)),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
                Spacer(GlanceModifier.height(6.dp))
                // A long fetched text is cut at three lines; an empty one leaves only the title
                // and the spacer.
                Text(
                    text = info,
                    style = TextStyle(
                        color = ColorProvider(Color(0xFFC5BBFF)),
                        fontSize = 14.sp,
                    ),
                    maxLines = 3,
                )
            }
        }
    }
}
