/*
 * The two modes a tower defence session runs in: Play or Edit.
 */
package com.valdedor.defence.model

enum class TowerDefenceMode {
	Play,
	Edit
}
