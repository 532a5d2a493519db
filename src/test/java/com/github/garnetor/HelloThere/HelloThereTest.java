/*
 * Before each test, leftover files in plugins/HelloThere are deleted and a new Server loads and
 * enables the plugin. run() then clears the shared console buffer, feeds its lines in order and
 * returns only what they printed. A first run() call sets up players, operators and locations, and
 * the next call's reset drops that setup output.
 */
package com.github.garnetor.HelloThere;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the plugin in the stand-in server from stubs/, fed console lines as a person types them,
 * in the working folder that surefire sets inside target/.
 */
class HelloThereTest {
    /**
     * Same text the ChatColor stub prints for RED, so refusal and error lines can be matched
     * exactly.
     */
    static final String RED = "\u00A7c";
    final ByteArrayOutputStream console = new ByteArrayOutputStream();
    Server server;

    @BeforeEach
    void start() throws Exception {
	// listFiles gives null when the folder does not exist yet, as on the first run. Only files
	// directly inside are removed, so every test enables with a fresh default config.
	File[] files = new File("plugins/HelloThere").listFiles();
	if (files != null) {
	    for (File file : files) {
		file.delete();
	    }
	}
	// Building the server enables the plugin, so the files checked in the first test are written
	// here. Autoflush puts each println in the buffer at once.
	server = new Server(getClass().getClassLoader(), new PrintStream(console, true, "UTF-8"));
    }

    String run(String... lines) throws Exception {
	console.reset();
	for (String line : lines) {
	    server.console(line);
	}
	return console.toString("UTF-8");
    }

    @Test
    void enablingWritesDefaultConfigAndBackup() throws Exception {
	assertEquals("# HelloThere! configuration file\n# Version v0.3\nhomes:\n  enabled: true\nfirstspawning:\n  enabled: true\n",
		Files.readString(Path.of("plugins/HelloThere/config.yml")));
	assertEquals("{}\n", Files.readString(Path.of("plugins/HelloThere/backupconfig.yml")));
    }

    @Test
    void firstSpawnIsSetThenTeleportedTo() throws Exception {
	run("op Alex", "join Alex", "tp Alex world_nether 10.5 70 -5 90 10");
	// The first-spawn message omits yaw and pitch, yet the later teleport line shows 90 and 10
	// restored.
	assertEquals("[Alex] The first-spawn in world \"world_nether\" has been set to X: 10.5, Y: 70.0, Z: -5.0\n"
		+ "Alex teleported to world x=0.0 y=64.0 z=0.0 yaw=0.0 pitch=0.0\n"
		+ "Alex teleported to world_nether x=10.5 y=70.0 z=-5.0 yaw=90.0 pitch=10.0\n[Alex] Teleported to first spawn.\n",
		run("Alex /setfirstspawn", "tp Alex world 0 64 0", "Alex /firstspawn"));
    }

    @Test
    void homesAreSetThenTeleportedTo() throws Exception {
	run("op Alex", "join Alex", "tp Alex world 1 2 3", "Alex /sethome", "tp Alex world_nether 4 5 6 10 20");
	// The nameless /sethome of the setup run saved home "default" at world 1 2 3, which the
	// nameless /home returns to.
	assertEquals("[Alex] Set home \"base\" successfully.\n"
		+ "Alex teleported to world x=1.0 y=2.0 z=3.0 yaw=0.0 pitch=0.0\n[Alex] Teleported to home \"default\".\n"
		+ "Alex teleported to world_nether x=4.0 y=5.0 z=6.0 yaw=10.0 pitch=20.0\n[Alex] Teleported to home \"base\".\n",
		run("Alex /sethome base", "Alex /home", "Alex /home base"));
    }

    @Test
    void firstJoinIsTeleportedToFirstSpawn() throws Exception {
	run("op Alex", "join Alex", "tp Alex world_nether 4 5 6", "Alex /setfirstspawn");
	// The second join sends no teleport, because the stub server marks a name it has seen as
	// having played before.
	assertEquals("Bea joined the game\nBea teleported to world_nether x=4.0 y=5.0 z=6.0 yaw=0.0 pitch=0.0\n"
		+ "[Bea] You have been teleported to the first-time spawn.\nBea joined the game\n",
		run("join Bea", "join Bea"));
    }

    @Test
    void nonOperatorIsRefusedWithoutSyntaxLine() throws Exception {
	run("join Bea");
	String refused = "[Bea] " + RED + "You do not have the permissions to run that command.\n";
	assertEquals(refused.repeat(4), run("Bea /setfirstspawn", "Bea /firstspawn", "Bea /sethome", "Bea /home"));
    }

    @Test
    void unknownHomeIsNotFound() throws Exception {
	run("op Alex", "join Alex");
	assertEquals("[Alex] " + RED + "The home \"base\" was not found.\n", run("Alex /home base"));
    }

    @Test
    void firstSpawnNotSetIsReported() throws Exception {
	run("op Alex");
	assertEquals("Alex joined the game\n", run("join Alex"));
	assertEquals("[Alex] " + RED + "The first-spawn has not been set. Use /setfirstspawn at the first spawnpoint.\n",
		run("Alex /firstspawn"));
    }

    @Test
    void tooManyArgumentsGiveTheSyntaxLine() throws Exception {
	run("op Alex", "join Alex");
	assertEquals("[Alex] " + RED + "Syntax: /sethome [name]\n[Alex] " + RED + "Syntax: /firstspawn\n",
		run("Alex /sethome a b", "Alex /firstspawn now"));
    }

    @Test
    void disabledFeaturesAnswerWithTheUsage() throws Exception {
	run("op Alex", "join Alex", "tp Alex world 4 5 6", "Alex /setfirstspawn");
	// Rewriting config.yml and building a new server enables the plugin again with both features
	// off. That server knows no players or operators.
	Files.writeString(Path.of("plugins/HelloThere/config.yml"), "homes:\n  enabled: false\nfirstspawning:\n  enabled: false\n");
	server = new Server(getClass().getClassLoader(), new PrintStream(console, true, "UTF-8"));
	// Alex is no longer an operator, yet gets usage lines rather than the refusal, and Bea's first
	// join brings no teleport.
	assertEquals("[Alex] /sethome [name]\n[Alex] /home [name]\n[Alex] /firstspawn\nBea joined the game\n",
		run("join Alex", "Alex /sethome", "Alex /home", "Alex /firstspawn", "join Bea").replaceFirst("Alex joined the game\n", ""));
    }
}
