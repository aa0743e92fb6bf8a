// Stand-in for the Bukkit API's MaterialData: a material with its data value, equal by both.
package org.bukkit.material;

import java.util.Objects;

import org.bukkit.Material;

/**
 * Holds a material and a data byte that can be changed; two instances are equal, and hash alike,
 * only when both match.
 */
public class MaterialData {
    private final Material type;
    private byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public Material getItemType() {
        return type;
    }

    public int getItemTypeId() {
        return type.getId();
    }

    public byte getData() {
        return data;
    }

    public void setData(byte data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MaterialData && ((MaterialData)other).type == type && ((MaterialData)other).data == data;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, data);
    }

    @Override
    public String toString() {
        return type + "(" + data + ")";
    }
}
