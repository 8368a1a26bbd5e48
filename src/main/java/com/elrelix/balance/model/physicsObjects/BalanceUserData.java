package com.elrelix.balance.model.physicsObjects;

/**
 * Data class that is used to recognize specific bodies during physics collision
 */
public class BalanceUserData {

    /**
     * The name lets collision handlers tell body kinds apart, such as player, bonus or background
     * balls.
     */
    private String name = null;
    /**
     * Only records the flag; removing the body is left to whoever reads it.
     */
    private boolean markedForDelete = false;

    /**
     * Creates a new instance of the BalanceUserData class.
     *
     * @param name           Name of the collider
     * @param markForDelete Is the body marked for delete?
     */

    public BalanceUserData(String name, boolean markForDelete) {
        this.name = name;
        this.markedForDelete = markForDelete;
    }

    /**
     * Gets the name of the collision object
     *
     * @return Collision object's name.
     */

    public String getName() {
        return name;
    }

    /**
     * Sets the name of the collision object
     *
     * @param name Collision object's name.
     */

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets if the body is marked for delete.
     *
     * @return Returns a boolean value of marked for delete.
     */

    public boolean isMarkedForDelete() {
        return markedForDelete;
    }

    /**
     * Sets if the body is marked for delete.
     *
     * @param markedForDelete Mark the body for delete?
     */

    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }
}
