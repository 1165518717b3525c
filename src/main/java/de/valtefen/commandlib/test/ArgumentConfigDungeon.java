/*
 * Groups the dungeon arguments that CommandDungeon nests under its dungeon config path: a name, a
 * DungeonSetting group and an optional value.
 */
package de.valtefen.commandlib.test;

import de.valtefen.commandlib.anntotations.components.ActionGroup;
import de.valtefen.commandlib.anntotations.components.Parameter;
import de.valtefen.commandlib.util.ComponentType;

public class ArgumentConfigDungeon {

    @Parameter(name = "name")
    protected String dungeonName;

    @ActionGroup(name = "dungeonSetting")
    protected DungeonSetting dungeonSetting;

    @Parameter(name = "dungeonValue", type = ComponentType.OPTIONAL)
    protected String dungeonValue;
}
