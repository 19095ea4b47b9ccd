package org.bukkit.entity;

/** Stand-in for an online player, known by name. */
public record Player(String name) {
}
