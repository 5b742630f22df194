package com.lordalix.hinote.view;

/**
 * MoveNDPresenter only reads from the database, so it calls nothing on its view.
 */
public interface MoveNDView {
}
