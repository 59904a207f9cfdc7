/*
 * Package-private enum with two constants, READ_LEN and READ_BODY, and no behavior.
 */
package app.socket;

enum ReadState
{
    READ_LEN, READ_BODY;
}
