/*
 * Stands for androidx.compose.foundation.layout.FlowRowScope. Reelle wraps the real scope that FlowRow
 * hands to its content and hands it every member.
 */
package unnamed

import androidx.compose.foundation.layout.FlowRowScope

interface ye1 : FlowRowScope {
    class Reelle(@JvmField val reel: FlowRowScope) : FlowRowScope by reel, ye1
}
