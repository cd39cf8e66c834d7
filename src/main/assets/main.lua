-- The game's script: sets up the SDK and prints the channel that it runs on.
Yunbu.init()
print("channel: " .. Yunbu.getChannelName())
