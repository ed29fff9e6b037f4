#!/bin/sh
# Stand-in for a second cluster node: this machine's sshd, run in its own host-name and mount
# namespaces, answers as the node "localhost" with the host name srvm-node2 and its own empty
# /var/tmp/srvm. Run it as root; it returns once the node serves ssh on 127.0.0.1 port 22.
set -e
# ssh reads the keys of the user's home as the password file gives it
HOME=$(getent passwd "$(id -u)" | cut -d: -f6)
PIDFILE=/run/sshd-srvm-node2.pid

# The packages the nodes use: ksh for pathExists, ping for isNodeAlive, compress for tar Z
need=""
for pkg in openssh-server openssh-client ksh iputils-ping ncompress; do
  dpkg -s "$pkg" >/dev/null 2>&1 || need="$need $pkg"
done
if [ -n "$need" ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $need >/dev/null
fi

# The user's key, authorized for the user, and the node's host keys known to the user
mkdir -p "$HOME/.ssh"
chmod 700 "$HOME/.ssh"
[ -f "$HOME/.ssh/id_ed25519" ] || ssh-keygen -q -t ed25519 -N "" -f "$HOME/.ssh/id_ed25519"
touch "$HOME/.ssh/authorized_keys" "$HOME/.ssh/known_hosts"
chmod 600 "$HOME/.ssh/authorized_keys"
grep -qF "$(cat "$HOME/.ssh/id_ed25519.pub")" "$HOME/.ssh/authorized_keys" \
  || cat "$HOME/.ssh/id_ed25519.pub" >> "$HOME/.ssh/authorized_keys"
mkdir -p /run/sshd
ssh-keygen -A >/dev/null
for key in /etc/ssh/ssh_host_*_key.pub; do
  line="localhost $(cut -d' ' -f1,2 "$key")"
  grep -qxF "$line" "$HOME/.ssh/known_hosts" || echo "$line" >> "$HOME/.ssh/known_hosts"
done

# The node's sshd, unless it runs already
if [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then
  exit 0
fi
unshare -m -u sh -c 'hostname srvm-node2; mkdir -p /var/tmp/srvm;
  mount -t tmpfs tmpfs /var/tmp/srvm;
  exec /usr/sbin/sshd -o ListenAddress=127.0.0.1 -o PidFile='"$PIDFILE"
i=0
until ssh -n -o BatchMode=yes localhost true 2>/dev/null; do
  i=$((i + 1))
  [ $i -lt 50 ] || { echo "remote-node: sshd does not answer" >&2; exit 1; }
  sleep 0.2
done
