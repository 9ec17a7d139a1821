/*
 * Drives the ItemCommands plug-in end to end through the org.bukkit Server class, which takes
 * typed lines: tests feed it lines, capture what they print to standard output and compare that
 * with the expected replies. run clears the capture, feeds its lines in order and returns the
 * printed text; expect passes when that text ends with the given line. Permission nodes and the
 * held item set by earlier lines of a test carry into its later lines.
 */
package com.lanbeno.icmd;

import com.lanbeno.icmd.utils.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class ItemCommandsTest {

    @TempDir
    File dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // Autoflush with UTF-8 keeps the § colour codes intact in the buffer.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        // Constructing the server points Bukkit's static calls at it; enable then loads and
        // enables the plug-in named in plugin.yml.
        server = new Server(dir);
        server.enable();
    }

    private String run(String... lines) {
        out.reset();
        for (String line : lines)
            server.console(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    private void expect(String ending, String... lines) {
        final String printed = run(lines);
        // Only the tail must match, so a bare message passes whatever prefix comes before it; on
        // failure the whole output is shown.
        assertTrue(printed.endsWith(ending + "\n"), printed);
    }

    private File config() {
        return new File(dir, "plugins/ItemCommands/config.yml");
    }

    @Test
    void startWritesConfigOnceAndRegistersCommand() throws Exception {
        assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(config().toPath()));
        // The edit surviving a second enable shows that startup keeps an existing config.yml; the
        // empty prefix leaves only the usage text in the reply.
        Files.writeString(config().toPath(), "prefix: ''\nmessages:\n  command-usage: edited\n");
        server = new Server(dir);
        server.enable();
        assertEquals("[console] edited\n", run("console itemcmd"));
    }

    @Test
    void noArgumentGivesColouredUsage() {
        assertTrue(run("console itemcmd").startsWith("[console] §8[§bItemCommands§8] §7/itemcmd set <command>"));
    }

    @Test
    void reloadShowsEditsToThoseAllowed() throws Exception {
        // The file is changed on disk without a restart, so the new text can appear only because
        // reload reads the file again.
        Files.writeString(config().toPath(), Files.readString(config().toPath()).replace("Config reloaded.", "Done."));
        expect("[console] §8[§bItemCommands§8] §aDone.", "console itemcmd reload");
        // Player commands need a leading slash and console ones do not; Steve holds no permission
        // nodes yet.
        expect("[Steve] §8[§bItemCommands§8] §cYou do not have permission.", "Steve /itemcmd reload");
    }

    @Test
    void setBindsCommandToHeldItem() {
        expect("Only a player can do that.", "console itemcmd set say hi");
        expect("Hold an item in your main hand.", "Steve perm itemcommands.set", "Steve /itemcmd set say hi");
        expect("Command set on the item in your hand.", "Steve hold stick", "Steve /itemcmd set say hi");
        // The click reaches the plug-in's listener, which dispatches the bound command with Steve
        // as sender; commands the plug-in did not register are printed, not run.
        assertEquals("[server] Steve runs: say hi\n", run("Steve click RIGHT_CLICK_AIR"));
    }

    @Test
    void removeUnbindsCommand() {
        expect("Hold an item in your main hand.", "Steve perm itemcommands.*", "Steve /itemcmd remove");
        expect("This item has no command.", "Steve hold stick", "Steve /itemcmd remove");
        expect("Command removed from the item.", "Steve /itemcmd set say hi", "Steve /itemcmd remove");
        assertEquals("", run("Steve click RIGHT_CLICK_AIR"));
    }

    @Test
    void setCooldownNeedsSecondsAndCommand() {
        expect("This item has no command.", "Steve perm itemcommands.set", "Steve hold stick", "Steve /itemcmd set-cooldown 5");
        expect("Give the cooldown in seconds.", "Steve /itemcmd set say hi", "Steve /itemcmd set-cooldown");
        expect("Cooldown set to 5 seconds.", "Steve /itemcmd set-cooldown 5");
    }

    @Test
    void removeCooldownLetsItemRunAgain() {
        run("Steve perm itemcommands.*", "Steve hold stick", "Steve /itemcmd set say hi", "Steve /itemcmd set-cooldown 60");
        // Only the last line is checked; the click before it ran the command, so the click on the
        // next line runs only because the cooldown was removed.
        expect("Cooldown removed.", "Steve click RIGHT_CLICK_AIR", "Steve /itemcmd remove-cooldown");
        expect("This item has no cooldown.", "Steve /itemcmd remove-cooldown");
        expect("[server] Steve runs: say hi", "Steve click RIGHT_CLICK_AIR");
    }

    @Test
    void useRunsPlayerCommandAsConsoleOnlyOnRightClickOutsideCooldown() {
        run("Steve perm itemcommands.set", "Steve hold stick", "Steve /itemcmd set give %player% diamond", "Steve /itemcmd set-cooldown 60");
        assertEquals("", run("Steve click LEFT_CLICK_AIR", "Steve click RIGHT_CLICK_BLOCK"));
        assertEquals("[server] console runs: give Steve diamond\n", run("Steve click RIGHT_CLICK_AIR"));
        // The pattern accepts 59 or 60 because a second may pass between the two clicks.
        assertTrue(run("Steve click RIGHT_CLICK_AIR").matches("\\[Steve] §cWait (59|60) more seconds.\n"));
    }

    @Test
    void tabCompletesMatchingSubCommandsAndSeconds() {
        expect("[server] tab: [remove, remove-cooldown]", "Steve perm itemcommands.*", "Steve tab itemcmd REM");
        expect("[server] tab: [6, 60]", "Steve tab itemcmd set-cooldown 6");
    }

    @Test
    void configSetWritesFile() {
        // Reading the file afresh shows that Config.set saves to disk at once.
        Config.set("messages.reload", "Done.");
        assertEquals("Done.", YamlConfiguration.loadConfiguration(config()).getString("messages.reload"));
    }

    @Test
    void permissionNodesAgreeForTabAndCommand() {
        // The trailing space gives an empty last argument, so every sub-command this node allows
        // is offered.
        expect("[server] tab: [set, set-cooldown]", "Steve perm itemcommands.set", "Steve tab itemcmd ");
        expect("Command set on the item in your hand.", "Steve hold stick", "Steve /itemcmd set say hi");
        expect("You do not have permission.", "Steve /itemcmd reload");
        // Player permission checks match names exactly, so this shows that the plug-in itself
        // accepts the literal itemcommands.* node.
        expect("Config reloaded.", "Steve perm itemcommands.*", "Steve /itemcmd reload");
    }

    @Test
    void hexTagAndAmpersandCodesBecomeColours() {
        // <#ff5555> becomes §x followed by a § before each hex digit, and &l becomes §l, directly
        // before the usage text.
        Config.set("prefix", "<#ff5555>&l");
        assertTrue(run("console itemcmd").startsWith("[console] §x§f§f§5§5§5§5§l§7/itemcmd"));
    }
}
