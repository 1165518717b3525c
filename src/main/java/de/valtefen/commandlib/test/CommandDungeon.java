/*
 * Declares the dungeonsystem command, with alias ds, by annotating fields with component names and
 * bind paths; execute prints each field and returns null. Each bind string reads as a group name
 * followed by GROUP: and a chosen value, so the instance id and dungeon arguments sit beneath the
 * config action and then a particular target.
 */
package de.valtefen.commandlib.test;

import de.valtefen.commandlib.ModuleCommand;
import de.valtefen.commandlib.Sender;
import de.valtefen.commandlib.anntotations.AnnotationExecutor;
import de.valtefen.commandlib.anntotations.components.ActionGroup;
import de.valtefen.commandlib.anntotations.components.Command;
import de.valtefen.commandlib.anntotations.components.Flag;
import de.valtefen.commandlib.anntotations.components.Outsourced;
import de.valtefen.commandlib.anntotations.components.Parameter;

@Command(name = "dungeonsystem", executor = CommandDungeon.class, aliases = {"ds"})
public class CommandDungeon implements AnnotationExecutor<CommandDungeon> {

    @ActionGroup(name = "action")
    private ConfigAction action;

    @ActionGroup(name = "configtarget", bind = "action.GROUP:config")
    private ConfigTarget configtarget;

    // Dungeon arguments come from a separate class, rooted at the path that ends in the dungeon
    // target.
    @Outsourced(root = "action.GROUP:config.configtarget.GROUP:dungeon")
    private ArgumentConfigDungeon argumentConfigDungeon;

    @Parameter(name = "id", bind = "action.GROUP:config.configtarget.GROUP:instance")
    private Integer instanceId;

    // Flag c, with alias -create, is bound only to the config action.
    @Flag(name = "c", aliases = "-create", bind = "action.GROUP:config")
    private Boolean createObject;

    @Override
    public ModuleCommand.ExecutorResult execute(Sender commandSender, CommandDungeon command) {
        System.out.println("Action: " + command.action);
        System.out.println("ConfigTarget: " + command.configtarget);

        // These three lines read the field on this instance, while the other prints read through
        // the command argument.
        System.out.println("DungeonName: " + argumentConfigDungeon.dungeonName);
        System.out.println("DungeonSetting: " + argumentConfigDungeon.dungeonSetting);
        System.out.println("DungeonValue: " + argumentConfigDungeon.dungeonValue);

        System.out.println("InstanceId: " + command.instanceId);

        System.out.println("Create: " + command.createObject);

        return null;
    }
}
